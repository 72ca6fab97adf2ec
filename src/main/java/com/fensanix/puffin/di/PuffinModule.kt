/*
 * Supplies NotificationsUiModule from a context and a notification preferences provider.
 * PuffinComponent calls it through the generated factory, passing its own module instance.
 */
package com.fensanix.puffin.di

import android.content.Context
import com.fensanix.features.notifications.di.NotificationsUiModule
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider
import dagger.Module
import dagger.Provides

@Module
class PuffinModule {
    @Provides
    fun providesNotificationsUiModule(context: Context, preferencesProvider: NotificationPreferencesProvider) =
        NotificationsUiModule(context, preferencesProvider)
}
