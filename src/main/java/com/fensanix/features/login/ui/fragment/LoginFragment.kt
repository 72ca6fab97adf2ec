/*
 * Shows the sign-in form in a fragment that shares UserAccountViewModel with its activity, so each
 * button drives the activity-wide flow: signing in, or moving to registration or password reset
 * with the username typed so far.
 */
package com.fensanix.features.login.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fensanix.features.login.ui.activity.UserAccountActivity
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.user.R

/** Sign in with username and password. */
class LoginFragment : Fragment(R.layout.fragment_login) {
    /**
     * Scoped to the activity, so the sibling account fragments see the same state.
     */
    private val viewModel: UserAccountViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val username = view.findViewById<EditText>(R.id.username)
        val password = view.findViewById<EditText>(R.id.password)
        // The fields are pre-filled only when the arguments hold these extras; otherwise they keep
        // whatever they already show.
        arguments?.getString(UserAccountActivity.EXTRA_USERNAME)?.let { username.setText(it) }
        arguments?.getString(UserAccountActivity.EXTRA_PASSWORD)?.let { password.setText(it) }

        view.findViewById<View>(R.id.login_button).setOnClickListener {
            viewModel.performLogin(username.text.toString(), password.text.toString())
        }
        view.findViewById<View>(R.id.register_button).setOnClickListener {
            // The typed text is carried over as it stands, even when it is empty.
            viewModel.moveTo(UserAccountViewModel.Intent.Register(username.text.toString()))
        }
        view.findViewById<View>(R.id.forgot_password_button).setOnClickListener {
            viewModel.moveTo(UserAccountViewModel.Intent.ResetPassword(username.text.toString()))
        }
        showErrors(viewModel, username, password)
    }
}
