/*
 * Hosts the login, registration and password-reset screens in one navigation graph. Navigation
 * follows the view model's intent stream, and the screen reacts to its view state. The launch
 * extras choose the first screen, an optional activity to open after login and a notice to show;
 * bindArguments reads them and bindVm observes intent and state. When the view model asks for
 * terms, a separate activity is launched, and its result either saves the login or queues an error
 * snackbar. A LoggedIn state records the login, refreshes app shortcuts, starts the forward intent
 * if one is set, and finishes.
 */
package com.fensanix.features.login.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.getBaseApplication
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.hideKeyboard
import com.fensanix.framework.util.str
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityUserAccountBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject

class UserAccountActivity: BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(this, ActivityUserAccountBinding::inflate)
    private val viewModel: UserAccountViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    @Inject internal lateinit var viewModelFactory: UserAccountViewModel.Factory

    /**
     * Built from EXTRA_FORWARD_INTENT_CLASS and left null when that extra is absent, in which case
     * any EXTRA_FORWARD_INTENT_ARGS extras have nothing to attach to.
     */
    private var forwardIntent: Intent? = null
    /**
     * Kept so that each state change can dismiss the previous dialog before a new one may be
     * shown.
     */
    private var progressIndicator: CustomProgressDialog? = null

    override val injector: (Context) -> Unit = {
        userComponent(this).loginComponent().inject(this)
    }

    // Saves the login once the terms have been accepted, otherwise asks the user to accept them
    private val termsResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
            val nav = host.navController
            // Passes true only if the register screen is showing when the terms result arrives;
            // accepting from loginFragment passes false.
            viewModel.saveLogin(nav.currentDestination?.id == R.id.registerFragment)
        } else {
            SnackbarUtils.queueSnackbar(snackbar, R.string.accept_terms_to_continue, SnackbarUtils.ERROR)
        }
    }

    override fun bindUi() {
        setDisplayUp(true)
    }

    override fun bindArguments(args: Bundle?) {
        // The key is removed after use, so reading the same bundle again does not restart
        // navigation; an unrecognised value is ignored but still removed.
        if (args?.containsKey(EXTRA_INTENT) == true) {
            when(args[EXTRA_INTENT]) {
                INTENT_LOGIN -> viewModel.moveTo(UserAccountViewModel.Intent.Login())
                INTENT_REGISTER -> viewModel.moveTo(UserAccountViewModel.Intent.Register())
                // A missing username is sent as an empty string.
                INTENT_RESET -> viewModel.moveTo(UserAccountViewModel.Intent.ResetPassword(
                    args.getString(EXTRA_USERNAME) ?: ""))
            }
            args.remove(EXTRA_INTENT)
        }
        // Class.forName throws if no class has this name, so the extra must hold a fully qualified
        // class name.
        args?.getString(EXTRA_FORWARD_INTENT_CLASS)?.let { className ->
            forwardIntent = Intent(this, Class.forName(className))
        }
        // Must run after forwardIntent is created above; otherwise the safe call drops these
        // extras.
        args?.getBundle(EXTRA_FORWARD_INTENT_ARGS)?.let { extras ->
            forwardIntent?.putExtras(extras)
        }
        // Removed after queuing, so the notice appears once per bundle rather than on every
        // rebind.
        args?.getString(EXTRA_NOTICE_TEXT)?.let { notice ->
            SnackbarUtils.queueSnackbar(snackbar, notice, SnackbarUtils.ERROR)
            args.remove(EXTRA_NOTICE_TEXT)
        }
    }

    override fun onBackPressed() {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = host.navController
        when (nav.currentDestination?.id) {
            // From these two destinations, back closes the whole activity instead of popping the
            // navigation stack.
            R.id.loginFragment, R.id.registerPreferencesFragment -> finish()
            else -> super.onBackPressed()
        }
    }

    override fun bindVm() {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val nav = host.navController

        viewModel.intent.observe(this) { intent ->
            if (intent?.dest == nav.currentDestination?.id) return@observe
            when(intent) {
                is UserAccountViewModel.Intent.Login -> {
                    // Pops the current entry first, so the login screen replaces it instead of
                    // stacking on top of it.
                    nav.popBackStack()
                    nav.navigate(intent.dest, bundleOf(
                        EXTRA_USERNAME to intent.username,
                        EXTRA_PASSWORD to intent.password))
                }
                is UserAccountViewModel.Intent.Register -> {
                    nav.navigate(intent.dest, bundleOf(
                        EXTRA_USERNAME to intent.username,
                        EXTRA_PASSWORD to intent.password))
                }
                is UserAccountViewModel.Intent.ShowTerms -> {
                    currentFocus?.hideKeyboard()
                    // The non-null assertion throws if the terms module provides no entry class.
                    termsResult.launch(Intent(this, userComponent(this).termsUiModule().entryClass!!))
                }
                is UserAccountViewModel.Intent.ShowPreferences -> {
                    nav.navigate(intent.dest)
                }
                is UserAccountViewModel.Intent.ResetPassword -> {
                    nav.navigate(intent.dest, bundleOf(EXTRA_USERNAME to intent.username))
                }
                null -> {}
            }
        }

        viewModel.state.observe(this) { state ->
            progressIndicator?.dismiss()

            when(state) {
                is UserAccountViewModel.ViewState.Loading -> {
                    currentFocus?.hideKeyboard()
                    progressIndicator = CustomProgressDialog(this, str(state.message))
                        .also { it.show() }
                }
                is UserAccountViewModel.ViewState.LoggedIn -> {
                    currentFocus?.hideKeyboard()
                    UserTracker.trackLoginAttempt(true, state.user.userId)

                    getBaseApplication(this).updateAppShortcuts()

                    // With no forward intent, finishing simply returns to whatever started this
                    // activity.
                    forwardIntent?.let { startActivity(it) }
                    finish()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Keys and values read by bindArguments and passed to fragments; callers must use these
         * exact strings.
         */
        const val EXTRA_FORWARD_INTENT_CLASS = "extra.forward_intent_class"
        const val EXTRA_FORWARD_INTENT_ARGS = "extra.forward_intent_args"
        const val EXTRA_NOTICE_TEXT = "extra.notice"
        const val EXTRA_INTENT = "extra.intent"
        const val INTENT_LOGIN = "intent.login"
        const val INTENT_REGISTER = "intent.register"
        const val INTENT_RESET = "intent.reset"
        const val EXTRA_USERNAME = "extra.username"
        const val EXTRA_PASSWORD = "extra.password"
    }
}
