/*
 * Shows the user's preference sections by rendering whatever PreferencesViewModel publishes. The
 * injector lambda fills viewModelFactory through the user component. bindUi turns on the up arrow
 * and asks the view model to initialise. bindVm observes the state and shows a spinner while
 * loading. On each Loaded state it rebuilds the section list, with one inflated stub per section
 * and one child view per item.
 */
package com.fensanix.features.preferences.ui.activity

import android.content.Context
import android.widget.TextView

import androidx.activity.viewModels

import com.fensanix.features.preferences.ui.viewmodel.PreferencesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.hideIf
import com.fensanix.framework.util.setVisible
import com.fensanix.user.databinding.ActivityUserPreferencesBinding
import com.fensanix.user.databinding.StubPreferenceBinding
import com.fensanix.user.di.userComponent

import javax.inject.Inject

class PreferencesActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModelFactory: PreferencesViewModel.Factory
    /**
     * The viewModels delegate runs this factory lambda only on first access. viewModelFactory must
     * be injected by then, or reading the lateinit field throws.
     */
    internal val viewModel by viewModels<PreferencesViewModel> {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: ActivityUserPreferencesBinding by ViewBindingPropertyDelegate(this, ActivityUserPreferencesBinding::inflate)
    override val injector: (Context) -> Unit = { userComponent(this).preferencesComponent().inject(this) }

    override fun bindUi() {
        setDisplayUp(true)

        viewModel.initialise()
    }

    override fun bindVm() {
        // A state that is neither Loading nor Loaded leaves the views as they are.
        viewModel.state.observe(this) { state ->
            if (state is PreferencesViewModel.ViewState.Loading) {
                binding.progress.setVisible(true)
                binding.preferenceContainer.setVisible(false)
            } else if (state is PreferencesViewModel.ViewState.Loaded) {
                val preferences = state.preferences
                // Clearing first stops a repeated Loaded state from stacking duplicate sections.
                binding.preferenceContainer.removeAllViews()
                preferences.forEach { preference ->
                    val stub = StubPreferenceBinding.inflate(
                        layoutInflater,
                        binding.preferenceContainer,
                        false
                    )

                    stub.settingsHeader.text = preference.title
                    // Hide the section header when it has no title
                    stub.settingsHeader.hideIf { (it as TextView).text.isNullOrEmpty() }

                    // A null view from inflate is skipped. Edits come back through the callback,
                    // which passes the section, the item and the new value to updatePreference.
                    preference.items.forEach { item ->
                        item.inflate(stub.container) { value -> viewModel.updatePreference(preference, item, value) }
                            ?.let { stub.container.addView(it) }
                    }

                    // A section whose items produced no views is dropped, header included.
                    if (stub.container.childCount != 0) {
                        binding.preferenceContainer.addView(stub.root)
                    }
                }
                binding.progress.setVisible(false)
                binding.preferenceContainer.setVisible(true)
            }
        }
    }
}
