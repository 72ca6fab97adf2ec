/*
 * Registration form that passes the typed username, password and confirmation to the
 * UserAccountViewModel it shares with the other account screens through the activity. onCreateView
 * fills in the username from the arguments and wires up both buttons. onViewCreated then binds the
 * same view again to attach the error display, which needs the view to exist first.
 */
package com.fensanix.features.login.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fensanix.features.login.ui.activity.UserAccountActivity
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.user.databinding.ActivityRegisterBinding

/** Register a new account (then signed in). */
class RegisterFragment : Fragment() {
    private val viewModel: UserAccountViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActivityRegisterBinding.inflate(inflater, container, false)
        // The username is filled in only when the arguments carry one; otherwise the field starts
        // empty.
        arguments?.getString(UserAccountActivity.EXTRA_USERNAME)?.let { binding.username.setText(it) }
        binding.registerButton.setOnClickListener {
            viewModel.performRegistration(binding.username.text.toString(), binding.password.text.toString(), binding.confirmPassword.text.toString())
        }
        binding.haveAccountButton.setOnClickListener {
            // Passes whatever is typed to the login screen, so the user does not have to type the
            // username again.
            viewModel.moveTo(UserAccountViewModel.Intent.Login(binding.username.text.toString()))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This binds rather than inflates, so it wraps the view that onCreateView returned and
        // errors appear on the fields the user is typing in.
        val binding = ActivityRegisterBinding.bind(view)
        showErrors(viewModel, binding.username, binding.password, binding.confirmPassword)
    }
}
