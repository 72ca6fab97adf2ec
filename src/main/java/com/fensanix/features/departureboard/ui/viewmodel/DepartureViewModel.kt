/*
 * The board's view model forwards both requests to StopsHelper on viewModelScope, so they are
 * cancelled when the view model is cleared.
 */
package com.fensanix.features.departureboard.ui.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.SingleHal
import com.fensanix.api.Stop
import com.fensanix.api.StopVisitsApiEmbeds
import com.fensanix.api.helper.StopsHelper
import com.fensanix.framework.di.ViewModelAssistedFactory

/** Loads the departure board's stop and its visits. */
class DepartureViewModel(val handle: SavedStateHandle, private val stopsHelper: StopsHelper) : ViewModel() {
    /**
     * The caller supplies the SavedStateHandle; the StopsHelper is fixed when the factory is
     * built.
     */
    class Factory(private val stopsHelper: StopsHelper) : ViewModelAssistedFactory<DepartureViewModel> {
        override fun create(handle: SavedStateHandle) = DepartureViewModel(handle, stopsHelper)
    }

    fun getStop(href: String, onSuccess: (Stop) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit) {
        stopsHelper.getStop(href, viewModelScope, onSuccess, onError, onNetworkError)
    }

    /**
     * The callback gets the whole HAL envelope, not just the visit list.
     */
    fun getStopVisits(href: String, onSuccess: (SingleHal<StopVisitsApiEmbeds>) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit) {
        stopsHelper.getStopVisits(href, viewModelScope, onSuccess, onError, onNetworkError)
    }
}
