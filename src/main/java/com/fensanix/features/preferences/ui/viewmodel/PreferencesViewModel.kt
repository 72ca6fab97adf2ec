/*
 * Collects the sections of the preferences screen and saves changes made on it. initialise emits
 * Loading, then asks every framework UI module that provides preferences for its providers and
 * builds each one's section. The result arrives as a single Loaded state. updatePreference runs
 * the item's own save in the same view model scope.
 */
package com.fensanix.features.preferences.ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.preference.ModulePreferenceProvider
import com.fensanix.features.preferences.api.provider.PreferenceItem
import com.fensanix.features.preferences.api.provider.PreferenceSection
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.framework.frameworkComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

/** The preferences screen: the sections of every module that provides preferences. */
class PreferencesViewModel(private val context: Context) : ViewModel() {

    /**
     * Receives the saved-state handle that the factory interface requires but does not use it.
     */
    class Factory @Inject constructor(private val context: Context) : ViewModelAssistedFactory<PreferencesViewModel> {
        override fun create(handle: SavedStateHandle) = PreferencesViewModel(context)
    }

    sealed class ViewState {
        object Loading : ViewState()
        data class Loaded(val preferences: List<PreferenceSection>) : ViewState()
    }

    private val _state = MutableLiveData<ViewState>()
    val state: LiveData<ViewState> = _state

    fun initialise() {
        // Set synchronously, so observers see Loading before any section is built.
        _state.value = ViewState.Loading
        viewModelScope.launch {
            val providers = context.frameworkComponent().uiModules()
                .filterIsInstance<ModulePreferenceProvider>()
                .flatMap { it.preferenceProvider() }
            // Sections are built one after another, in provider order. A provider that returns
            // null is dropped, so a module with nothing to show leaves no gap.
            _state.value = ViewState.Loaded(providers.mapNotNull { it.section(context) })
        }
    }

    /**
     * The section is not used; the item alone knows how to save its value.
     */
    fun updatePreference(section: PreferenceSection, item: PreferenceItem, value: Any?) {
        viewModelScope.launch { item.update(value) }
    }
}
