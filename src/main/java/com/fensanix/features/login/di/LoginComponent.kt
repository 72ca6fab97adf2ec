/*
 * Injects UserAccountActivity's view-model factory by hand, reusing the one UserComponent exposes.
 */
package com.fensanix.features.login.di

import com.fensanix.features.login.ui.activity.UserAccountActivity
import com.fensanix.features.login.ui.activity.UserAccountActivity_MembersInjector
import com.fensanix.user.di.UserComponent

class LoginComponent(private val user: UserComponent) {
    fun inject(activity: UserAccountActivity) =
        UserAccountActivity_MembersInjector.injectViewModelFactory(activity, user.userAccountViewModelFactory)
}
