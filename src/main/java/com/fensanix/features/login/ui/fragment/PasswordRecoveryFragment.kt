package com.fensanix.features.login.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fensanix.features.login.ui.activity.UserAccountActivity
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.user.R

/** Ask for a password reset email. */
class PasswordRecoveryFragment : Fragment(R.layout.fragment_password_recovery) {
    private val viewModel: UserAccountViewModel by activityViewModels()

    /**
     * Reads the username field, pre-filling it from the arguments when they carry one, and hands
     * it to the shared UserAccountViewModel, which is scoped to the activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val username = view.findViewById<EditText>(R.id.username)
        arguments?.getString(UserAccountActivity.EXTRA_USERNAME)?.let { username.setText(it) }
        // Sends the text exactly as typed, with no trimming or empty check here.
        view.findViewById<View>(R.id.send_button).setOnClickListener { viewModel.performRecovery(username.text.toString()) }
        showErrors(viewModel, username)
    }
}
