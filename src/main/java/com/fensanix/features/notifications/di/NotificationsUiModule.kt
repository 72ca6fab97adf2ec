/*
 * Adds the notification switches to the preferences screen. As a ModulePreferenceProvider, this
 * module is picked up by the preferences view model, which collects the providers of every UI
 * module.
 */
package com.fensanix.features.notifications.di

import android.content.Context
import com.fensanix.api.preference.ModulePreferenceProvider
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider
import com.fensanix.framework.di.UiModule
import javax.inject.Inject

/** Ticket notifications: their switches on the preferences screen. */
class NotificationsUiModule @Inject constructor(context: Context, private val preferences: NotificationPreferencesProvider) :
    UiModule(context), ModulePreferenceProvider {
    /**
     * One provider, so one section on that screen.
     */
    override fun preferenceProvider() = listOf(preferences)
}
