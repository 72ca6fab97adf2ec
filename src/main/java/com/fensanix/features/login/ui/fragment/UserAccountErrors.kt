/*
 * Used by the account fragments to turn the view model's error and notice states into feedback on
 * screen. It observes the state for as long as the fragment's view exists and hides the request
 * error line on every new state. It then shows a field error, a request error message or the
 * password-requested notice, depending on the state.
 */
package com.fensanix.features.login.ui.fragment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel.ErrorType
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel.ViewState
import com.fensanix.user.R

/** Shows the view model's validation errors on the fields and request errors in `request_error`. */
internal fun Fragment.showErrors(viewModel: UserAccountViewModel, username: EditText, password: EditText? = null, confirm: EditText? = null) {
    // Needs the fragment's view, so this must be called from onViewCreated or later.
    val requestError = requireView().findViewById<TextView>(R.id.request_error)
    // Tied to viewLifecycleOwner, so the observer is removed along with the view rather than with
    // the fragment.
    viewModel.state.observe(viewLifecycleOwner) { state ->
        requestError.visibility = View.GONE
        // Only request and registration errors carry a message from the server; any other error
        // state falls back to the generic request error text.
        val message = when (state) {
            is ViewState.RequestError -> state.error.error
            is ViewState.RegistrationError -> state.error.error
            else -> null
        }
        when {
            // The password and confirm fields are optional, so a password error on a screen
            // without them shows nothing.
            state is ViewState.ValidationError -> when (state.error) {
                // Both username cases show the same empty-username message.
                ErrorType.EMPTY_USERNAME, ErrorType.INVALID_USERNAME -> username.error = getString(R.string.user_error_empty_username)
                ErrorType.EMPTY_PASSWORD -> password?.error = getString(R.string.user_error_empty_password)
                ErrorType.SHORT_PASSWORD -> password?.error = getString(R.string.user_error_short_password)
                ErrorType.MISMATCH_PASSWORDS -> confirm?.error = getString(R.string.user_error_mismatch_passwords)
            }
            state is ViewState.ErrorState -> {
                requestError.text = message ?: getString(R.string.user_error_request)
                requestError.visibility = View.VISIBLE
            }
            state is ViewState.PasswordRequested -> {
                requestError.setText(R.string.user_password_requested)
                requestError.visibility = View.VISIBLE
            }
        }
    }
}
