/*
 * Shows the opt-in preferences carried by the view model's OptInPreferences state as switches and
 * sends the user's choices back when they continue. Each switch writes into a local map that
 * starts with the offered values, so preferences the user never touches are saved with the values
 * they were offered.
 */
package com.fensanix.features.login.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel
import com.fensanix.features.preferences.api.provider.SwitchPreferenceItem
import com.fensanix.user.R

/** The opt-in preferences offered after registration. */
class RegisterPreferencesFragment : Fragment(R.layout.fragment_register_preferences) {
    private val viewModel: UserAccountViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val container = view.findViewById<LinearLayout>(R.id.preference_container)
        // Keyed by preference id. The state is read once, when the view is created; if it is any
        // other state, no switches are shown and continue saves an empty map.
        val choices = mutableMapOf<String, Boolean>()
        (viewModel.state.value as? UserAccountViewModel.ViewState.OptInPreferences)?.prefs?.forEach { pref ->
            choices[pref.id] = pref.value
            // The item's own update callback does nothing: changes are saved together through
            // savePreferences, not switch by switch.
            SwitchPreferenceItem(pref.description, pref.value) {}.inflate(container) { choices[pref.id] = it as Boolean }
                .let { container.addView(it) }
        }
        view.findViewById<View>(R.id.continue_button).setOnClickListener { viewModel.savePreferences(choices) }
    }
}
