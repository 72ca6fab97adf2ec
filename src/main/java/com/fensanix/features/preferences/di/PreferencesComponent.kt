/*
 * Gives PreferencesActivity a view model factory built from the user component's context; inject
 * must run before the activity uses that factory.
 */
package com.fensanix.features.preferences.di

import com.fensanix.features.preferences.ui.activity.PreferencesActivity
import com.fensanix.features.preferences.ui.activity.PreferencesActivity_MembersInjector
import com.fensanix.features.preferences.ui.viewmodel.PreferencesViewModel_Factory_Factory
import com.fensanix.user.di.UserComponent

class PreferencesComponent(private val user: UserComponent) {
    fun inject(activity: PreferencesActivity) =
        PreferencesActivity_MembersInjector.injectViewModelFactory(activity, PreferencesViewModel_Factory_Factory.newInstance(user.context))
}
