/*
 * Builds PreferencesUiModule from a context, the user repository and the opt-in preference
 * provider. UserComponent reaches it through the generated factory, passing its own module.
 */
package com.fensanix.user.di

import android.content.Context
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider
import com.fensanix.features.preferences.di.PreferencesUiModule
import dagger.Module
import dagger.Provides

@Module
class UserModule {
    @Provides
    fun providesPreferencesUiModule(context: Context, userRepository: UserRepository, prefsProvider: OptInPreferenceProvider): PreferencesUiModule =
        PreferencesUiModule(context, userRepository, prefsProvider)
}
