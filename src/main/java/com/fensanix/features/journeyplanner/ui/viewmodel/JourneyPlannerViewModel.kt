/*
 * Holds the planner's search form and runs its search. A private plan holds the latest form.
 * update() stores each change there and publishes it on state. searchJourneys() builds a plans
 * link from the form and shows Searching. It then publishes either JourneyResults or the unchanged
 * form, with the failed response on a separate error stream. Because plan survives results and
 * errors, resetSearch() can always bring the form back.
 */
package com.fensanix.features.journeyplanner.ui.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.model.Link
import com.fensanix.features.journeyplanner.api.PlanResponseEmbeds
import com.fensanix.features.journeyplanner.api.PlanResponseLinks
import com.fensanix.features.journeyplanner.api.helper.PlanApiService
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog.Choice
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.framework.util.asApiString
import com.fensanix.moose.util.MooseMapUtils
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * The planner's search: origin, destination, a point picked on the map and the time settings, and
 * the search for plans between the two points.
 */
class JourneyPlannerViewModel(
    private val context: Context,
    private val service: PlanApiService,
    private val savedState: SavedStateHandle
) : ViewModel() {

    /**
     * A point the search can use, with the label that is sent as its name.
     */
    data class JourneyPoint(val location: LatLng, val label: String)

    /**
     * The default time is taken when the settings are created, so the first form uses the moment
     * the ViewModel was built.
     */
    data class JourneySettings(val direction: Choice = Choice.DepartAt, val dateTime: DateTime = DateTime.now())

    enum class JourneyPart { Origin, Destination }

    /**
     * What the screen shows: the form, a search in progress, its results, or an error.
     */
    sealed class ViewState {
        object Searching : ViewState()

        data class JourneyPlan(
            val origin: JourneyPoint?,
            val destination: JourneyPoint?,
            val result: JourneyPoint?,
            val settings: JourneySettings
        ) : ViewState()

        data class JourneyResults(
            val plan: JourneyPlan,
            val response: Hal<PlanResponseEmbeds, PlanResponseLinks>,
            val link: Link
        ) : ViewState()

        /**
         * Published on error, not on state, so the form stays on state while the failure is
         * reported.
         */
        data class ApiError(val error: ApiResponse<*>) : ViewState()
    }

    /**
     * The form's latest version; it is kept even while state shows Searching or results.
     */
    private var plan = ViewState.JourneyPlan(null, null, null, JourneySettings())

    /**
     * Starts with the empty form, so observers always get a value.
     */
    private val _state = MutableLiveData<ViewState>(plan)
    val state: LiveData<ViewState> = _state

    private val _error = MutableLiveData<ViewState>()
    val error: LiveData<ViewState> = _error

    /**
     * Every form change goes through here, keeping plan and the published state the same.
     */
    private fun update(newPlan: ViewState.JourneyPlan) {
        plan = newPlan
        _state.value = newPlan
    }

    /** Back to the search as it stands (e.g. after its results were shown). */
    fun resetSearch() = update(plan)

    /**
     * Clears any picked map point, since the two points are set from elsewhere.
     */
    fun setSearch(origin: JourneyPoint?, destination: JourneyPoint?) = update(plan.copy(origin = origin, destination = destination, result = null))

    /**
     * A picked result point is left as it is; only origin and destination trade places.
     */
    fun swapLocations() = update(plan.copy(origin = plan.destination, destination = plan.origin))

    fun setPlanConfig(direction: Choice, dateTime: DateTime) = update(plan.copy(settings = JourneySettings(direction, dateTime)))

    fun setOrigin(location: LatLng, label: String) = update(plan.copy(origin = JourneyPoint(location, label)))

    fun setDestination(location: LatLng, label: String) = update(plan.copy(destination = JourneyPoint(location, label)))

    /** Names the point the user pressed on the map; it becomes the result offered as origin or destination. */
    fun lookupPoint(location: LatLng) = update(plan.copy(result = JourneyPoint(location, MooseMapUtils.getLocationName(context, location))))

    /** Makes the picked point the origin or the destination. */
    fun setResultPart(part: JourneyPart) {
        // Does nothing when no point was picked. Otherwise the picked point fills the chosen part
        // and is then cleared.
        val result = plan.result ?: return
        update(
            when (part) {
                JourneyPart.Origin -> plan.copy(origin = result, result = null)
                JourneyPart.Destination -> plan.copy(destination = result, result = null)
            }
        )
    }

    /** Searches the plans between origin and destination at the chosen time. */
    fun searchJourneys() {
        // Captured at the start, so edits made during the request do not change the plan that the
        // results carry.
        val search = plan
        // With no origin or no destination, the search silently does nothing.
        val origin = search.origin ?: return
        val destination = search.destination ?: return
        // For an origin at 48.85, 2.35 labelled Home, the query starts with
        // origin=48.85%2C2.35&origin_label=Home, because appendQueryParameter encodes the comma.
        // arrive_by is "true" only for ArriveBy.
        val link = Link(
            Uri.parse(PLANS_PATH).buildUpon()
                .appendQueryParameter("origin", "${origin.location.latitude},${origin.location.longitude}")
                .appendQueryParameter("origin_label", origin.label)
                .appendQueryParameter("destination", "${destination.location.latitude},${destination.location.longitude}")
                .appendQueryParameter("destination_label", destination.label)
                .appendQueryParameter("date", search.settings.dateTime.asApiString())
                .appendQueryParameter("arrive_by", (search.settings.direction == Choice.ArriveBy).toString())
                .build().toString()
        )
        // Set before the request, so the screen shows the search as running until the answer
        // arrives.
        _state.value = ViewState.Searching
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so the LiveData values can be set directly.
            when (val response = service.getPlan(link.href)) {
                is ApiResponse.Success -> _state.value = ViewState.JourneyResults(search, response.data, link)
                else -> {
                    // The form is restored before the error is published, so the screen is back on
                    // the search when it reports the failure.
                    _state.value = search
                    _error.value = ViewState.ApiError(response)
                }
            }
        }
    }

    /**
     * Gives each ViewModel the injected context and service, together with its own saved-state
     * handle.
     */
    class Factory @Inject constructor(
        private val context: Context,
        private val service: PlanApiService
    ) : ViewModelAssistedFactory<JourneyPlannerViewModel> {
        override fun create(handle: SavedStateHandle) = JourneyPlannerViewModel(context, service, handle)
    }

    companion object {
        /**
         * The relative path of the plan search, given to the service as a full link.
         */
        const val PLANS_PATH = "journey-planner/plans"
    }
}
