/*
 * Holds the state for the lines list screen. A single reload trigger drives both the lines request
 * and the disruptions request. The favourites list is derived by matching loaded lines against
 * saved favourite links. The network endpoint and the filter text are kept in the SavedStateHandle
 * so they outlive process recreation, and init restores the endpoint before firing the first load.
 * Factory builds the view model around the handle supplied at creation.
 */
package com.fensanix.features.lines.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.SingleHal
import com.fensanix.api.model.Link
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.api.LinesApiEmbeds
import com.fensanix.features.lines.api.LinesApiLinks
import com.fensanix.features.lines.api.repository.LinesRepository
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.framework.util.combineAndCompute
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.moose.util.toAbsLink
import javax.inject.Inject

class LinesListViewModel(
    private val remoteRepository: LinesRepository,
    private val disruptionsRepository: DisruptionsRepository,
    favouritePreferences: FavouritesPreferences,
    private val feedbackPreferences: FeedbackPromptPreferences,
    private val savedState: SavedStateHandle
) : ViewModel() {

    private var networkEndpoint: Link? = null

    val shouldShowFeedback: Boolean = feedbackPreferences.showPrompt()

    /**
     * Every value set here reruns both switchMap chains; the Boolean itself is never read.
     */
    private val mReload = MutableLiveData<Boolean>()

    private val _filterText = savedState.getLiveData<String>(KEY_FILTER)
    val filterText: LiveData<String> = _filterText

    /**
     * networkEndpoint is read when the block runs, so it must be set before mReload fires.
     * switchMap stops observing the previous request, so only the latest reload's response reaches
     * observers.
     */
    private val _lines: LiveData<ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>> = mReload.switchMap {
        liveData { emit(remoteRepository.retrieveLines(networkEndpoint)) }
    }
    val lines: LiveData<ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>> = _lines

    /**
     * Recomputes when either the favourites or the lines response changes. A line is kept when its
     * absolute href is in the saved links, and a non-success response or missing embeds yields an
     * empty list. distinctUntilChanged keeps equal lists from notifying observers again.
     */
    val favourites: LiveData<ArrayList<Line>> = favouritePreferences.favouritesObserver.combineAndCompute(lines,
        onCompute = { links, response ->
            when (response) {
                is ApiResponse.Success -> response.data.embeds?.lines?.filterTo(arrayListOf()) { line ->
                    line.href.toAbsLink() in links.lines
                } ?: arrayListOf()
                else -> arrayListOf()
            }
        }).distinctUntilChanged()

    private val _disruptions = mReload.switchMap {
        disruptionsRepository.getDisruptions()
    }
    val disruptions: LiveData<ApiResponse<SingleHal<DisruptionsResponseEmbeds>>> = _disruptions

    init {
        // The order matters: reload() takes networkEndpoint as its default, so the restored
        // endpoint is used for the first request, or null if none was saved.
        setNetworkEndpoint(savedState.get(KEY_NETWORK_ENDPOINT))
        reload()
    }

    private fun setNetworkEndpoint(value: Link?) {
        networkEndpoint = value
        savedState.set(KEY_NETWORK_ENDPOINT, value)
    }

    /**
     * With no argument it repeats the last endpoint. Passing a link switches to that endpoint and
     * persists it before the trigger fires.
     */
    fun reload(href: Link? = networkEndpoint) {
        setNetworkEndpoint(href)
        mReload.value = true
    }

    fun setFilterText(newText: String) {
        _filterText.value = newText
    }

    class Factory @Inject constructor(
        private val remoteRepository: LinesRepository,
        private val disruptionsRepository: DisruptionsRepository,
        private val favouritePreferences: FavouritesPreferences,
        private val feedbackPreferences: FeedbackPromptPreferences
    ) : ViewModelAssistedFactory<LinesListViewModel> {

        override fun create(handle: SavedStateHandle): LinesListViewModel {
            return LinesListViewModel(
                remoteRepository, disruptionsRepository,
                favouritePreferences, feedbackPreferences,
                handle
            )
        }
    }

    companion object {
        private const val KEY_FILTER = "filter"
        private const val KEY_NETWORK_ENDPOINT = "network_endpoint"
    }
}
