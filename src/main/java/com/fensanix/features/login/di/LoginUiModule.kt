/*
 * Supplies the drawer framework with the account screen's entry class and menu item, and signs the
 * user out when the module is torn down.
 */
package com.fensanix.features.login.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.login.ui.activity.UserAccountActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.user.R
import javax.inject.Inject

/** Sign in and register (UserAccountActivity), from the drawer. */
class LoginUiModule @Inject constructor(
    val context: Context,
    val userRepository: UserRepository
) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = UserAccountActivity::class.java

    /**
     * The menu item reuses entryClass, so tapping it opens the same activity the module declares.
     */
    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 90,
        menuId = R.id.menu_account,
        title = context.getString(R.string.menu_account),
        icon = 0,
        entryClass = entryClass
    )

    /**
     * Tearing down the module logs out through UserRepository.
     */
    override fun tearDown() = userRepository.logout()
}
