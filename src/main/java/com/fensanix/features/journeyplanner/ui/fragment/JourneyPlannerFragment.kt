/*
 * Drives a journey planner screen: the user picks an origin and destination and a depart-at or
 * arrive-by time, then starts a search whose plans open in a separate activity. Endpoints can come
 * from a search screen, a saved journey, a long press on the map or the device location. Clicks
 * and activity results go to an activity-scoped JourneyPlannerViewModel, and the fragment redraws
 * markers, a straight origin-destination line, the camera and the date label from each ViewState
 * it observes. Observers are attached only once the map has loaded, because bindVm returns early
 * until then and bindUi calls it from the map-loaded callback. GPS status decides whether an
 * enable-location prompt is shown, and a location fix fills an empty origin with the "my location"
 * label.
 */
package com.fensanix.features.journeyplanner.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.fragment.app.createViewModelLazy
import com.fensanix.api.ApiResponse
import com.fensanix.features.journeyplanner.api.SavedJourney
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlansActivity
import com.fensanix.features.journeyplanner.ui.activity.SearchActivity
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog.Choice.ArriveBy
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog.Choice.DepartAt
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.animate
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.framework.util.asApiString
import com.fensanix.framework.util.isReady
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.zoomTo
import com.fensanix.framework.util.helper.GpsHelper
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentJourneyPlannerBinding
import com.fensanix.moose.databinding.JourneyPlannerToFromInfoBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.dialog.GpsDialog
import com.fensanix.moose.util.IconHelper
import com.fensanix.moose.util.MapHelper
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.util.ServicesUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import javax.inject.Inject
import org.joda.time.DateTime
import com.fensanix.framework.util.MapUtils

class JourneyPlannerFragment : BaseFragment() {

    /**
     * Set through injector, and must be set before viewModel is first read, because the lazy
     * factory lambda reads it.
     */
    @Inject internal lateinit var viewModelFactory: JourneyPlannerViewModel.Factory
    /**
     * Scoped to the activity's view model store, so the instance and its state outlive this
     * fragment's recreation and are shared with anything else in that activity that asks for this
     * class.
     */
    val viewModel: JourneyPlannerViewModel by createViewModelLazy(
        JourneyPlannerViewModel::class,
        { requireActivity().viewModelStore },
        { StateViewModelFactory(viewModelFactory, this) }
    )
    @Inject internal lateinit var mapHelper: MapHelper

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentJourneyPlannerBinding::inflate)

    override val injector: (Context) -> Unit = { it.mooseComponent().journeyPlannerComponent().inject(this) }

    /**
     * Holds the location connection; it is connected on every resume and disconnected only in
     * onDestroy.
     */
    private var gpsHelper = GpsHelper()

    /**
     * Each resume reconnects GPS, then asks the view model to reset its search, so coming back
     * from the plans screen passes through that reset.
     */
    override fun onResume() {
        super.onResume()
        connectGpsListener()
        viewModel.resetSearch()
    }

    /**
     * The GPS connection lives as long as the fragment, not only as long as its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        gpsHelper.disconnect()
    }

    /**
     * Seeds the view model from a SavedJourney passed as EXTRA_SAVED_JOURNEY. An endpoint labelled
     * with the "my location" string becomes null, so GPS can fill it later. An endpoint with any
     * other label but no coordinates makes the whole method return at once, which skips both
     * setSearch and the widget tracking.
     */
    override fun bindArguments(args: Bundle?) {
        val savedJourney = args?.get("EXTRA_SAVED_JOURNEY") as? SavedJourney

        savedJourney?.let {
            val origin = if (savedJourney.fromName != getString(R.string.my_location)) {
                JourneyPlannerViewModel.JourneyPoint(location = (savedJourney.origin ?: return), label = savedJourney.fromName)
            } else null
            val destination = if (savedJourney.toName != getString(R.string.my_location)) {
                JourneyPlannerViewModel.JourneyPoint(location = (savedJourney.destination ?: return), label = savedJourney.toName)
            } else null
            // When both endpoints are "my location", setSearch is not called and the current state
            // is kept.
            if (origin != null || destination != null) viewModel.setSearch(origin, destination)

            // A missing flag reads as false, so tracking runs only for launches from the
            // favourite-journey widget.
            val launchingFromWidget = args?.getBoolean("EXTRA_WIDGET_LAUNCH", false) == true
            if (launchingFromWidget) {
                MooseTracker.tappedFavouriteJourneyWidget(requireContext(), savedJourney)
            }
        }
    }

    override fun bindUi() {
        MapUtils.initialiseMapFragment(this, R.id.map).let { mapFragment ->
            if (ServicesUtils.servicesConnected(
                    requireContext(),
                    requireActivity(),
                    null,
                    mapFragment.view
                )
            ) {
                // Everything that needs the map, including the bindVm call, runs in this callback;
                // if the services check fails, the map is not loaded and bindVm is not called from
                // here.
                mapHelper.loadMap(requireContext(), mapFragment) {
                    setupMap(it)

                    bindVm()

                    // Keep the map's bottom padding in line with the height of buttonContainer
                    if (ViewCompat.isLaidOut(binding.buttonContainer) && !binding.buttonContainer.isLayoutRequested) {
                        it.setPadding(0, 0, 0, binding.buttonContainer.measuredHeight)
                    } else {
                        // Not laid out yet, so this waits for the first layout pass and then
                        // removes itself; it only sets the initial padding.
                        binding.buttonContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                view.removeOnLayoutChangeListener(this)
                                it.setPadding(0, 0, 0, view.measuredHeight)
                            }
                        })
                    }

                    // Keeps the padding in step with later size changes; bottom minus top is the
                    // container height, so top 1500 and bottom 1740 give 240 px of bottom padding.
                    binding.buttonContainer.addOnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
                        it.setPadding(0, 0, 0, bottom - top)
                    }
                }
            }
        }

        binding.journeyPlannerSwitch.setOnClickListener {
            viewModel.swapLocations()
        }

        binding.dateSettingsContainer.setOnClickListener {
            // The dialog opens on the current plan's direction and time, or on a default
            // JourneySettings when the state is not a JourneyPlan.
            val selectedOptions = viewModel.state.value as? JourneyPlannerViewModel.ViewState.JourneyPlan
            val settings = selectedOptions?.settings ?: JourneyPlannerViewModel.JourneySettings()
            JourneyPlannerDateSettingsDialog(requireContext(), settings.direction, settings.dateTime, object : JourneyPlannerDateSettingsDialog.MooseDateSettingsDialogListener {
                override fun onDateSelected(choice: JourneyPlannerDateSettingsDialog.Choice, dateTime: DateTime) {
                    viewModel.setPlanConfig(choice, dateTime)
                }
            }).show()
        }

        // The field's current text is passed along, so the search screen opens with it filled in.
        binding.fromEditTextFrame.setOnClickListener { fromSearchResult.launch(SearchActivity.getIntentWithSearchTerm(it.context, binding.fromEditText.text.toString())) }
        binding.toEditTextFrame.setOnClickListener { toSearchResult.launch(SearchActivity.getIntentWithSearchTerm(it.context, binding.toEditText.text.toString())) }

        binding.findJourney.setOnClickListener {
            viewModel.searchJourneys()
        }

        // Both buttons sit in buttonLayout, which is shown for the dropped-pin result; each tells
        // the view model which part of the journey that result should fill.
        binding.fromButton.setOnClickListener {
            viewModel.setResultPart(JourneyPlannerViewModel.JourneyPart.Origin)
        }

        binding.toButton.setOnClickListener {
            viewModel.setResultPart(JourneyPlannerViewModel.JourneyPart.Destination)
        }

        binding.gpsEnableButton.setOnClickListener {
            gpsHelper.requestPermission()
        }

        // Initial label until a JourneyPlan state arrives; it is the same text the observer shows
        // for a past time with DepartAt.
        binding.dateSettings.setText("${getString(R.string.journey_planner_depart)} ${getString(R.string.journey_planner_now)}")
    }

    /**
     * Registered as a property initializer so that the launcher exists before the fragment is
     * created, as the Activity Result API requires. A cancelled search, or a result missing either
     * extra, leaves the origin unchanged.
     */
    private val fromSearchResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val location = it.data?.extras?.get("EXTRA_LOCATION") as? LatLng
        val label = it.data?.extras?.getString("EXTRA_TITLE")

        if (location != null && label != null) {
            viewModel.setOrigin(location, label)
        }
    }

    /**
     * Same contract as fromSearchResult, but this one fills the destination.
     */
    private val toSearchResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val location = it.data?.extras?.get("EXTRA_LOCATION") as? LatLng
        val label = it.data?.extras?.getString("EXTRA_TITLE")

        if (location != null && label != null) {
            viewModel.setDestination(location, label)
        }
    }

    /**
     * Does nothing until the map is ready; bindUi calls it from the map-loaded callback, so the
     * observers are registered then.
     */
    override fun bindVm() {
        if (!mapHelper.mapReady) return

        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is JourneyPlannerViewModel.ViewState.Searching -> {
                    binding.findJourney.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                    binding.progressBar.visibility = View.VISIBLE
                }
                is JourneyPlannerViewModel.ViewState.JourneyPlan -> {
                    binding.progressBar.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                    binding.findJourney.visibility = View.VISIBLE

                    // Every JourneyPlan redraws from scratch: the map is cleared, then the result
                    // marker, the endpoint markers and the line are added again.
                    mapHelper.awaitMap { map ->
                        map.clear()
                    }

                    val origin = viewState.origin
                    val destination = viewState.destination
                    val result = viewState.result

                    result?.let { searchedPlace ->
                        val markerOptions = MarkerOptions().title(searchedPlace.label).position(searchedPlace.location).icon(IconHelper.getJourneyPlannerIcon(requireContext(), R.drawable.marker_blue))
                        mapHelper.awaitMap { map -> map.addMarker(markerOptions).apply {
                            // The tag marks this as the searched-place marker; the info window
                            // adapter in setupMap shows buttonLayout only for markers that have a
                            // tag.
                            tag = true
                            showInfoWindow()
                            MooseTracker.mapMarkerPinDropped(requireActivity(), searchedPlace.label)
                        } }
                        binding.buttonLayout.visibility = View.VISIBLE
                    }

                    // Passing null empties the field when the endpoint is unset.
                    binding.fromEditText.setText(origin?.label)

                    origin?.let { origin ->
                        val markerOptions = MarkerOptions().title(origin.label).position(origin.location).icon(IconHelper.getJourneyPlannerIcon(requireContext(), R.drawable.marker_green))
                        mapHelper.awaitMap { map -> map.addMarker(markerOptions) }
                    }

                    binding.toEditText.setText(destination?.label)

                    destination?.let { destination ->
                        val markerOptions = MarkerOptions().title(destination.label).position(destination.location).icon(IconHelper.getJourneyPlannerIcon(requireContext(), R.drawable.marker_red))
                        mapHelper.awaitMap { map -> map.addMarker(markerOptions) }
                    }

                    val locationsToCenter = mutableListOf<LatLng>()

                    if (origin != null && destination != null) {
                        // A straight line between the two points, not a route, drawn only when
                        // both ends are set.
                        val polyLineOptions = PolylineOptions().color(R.attr.text_base1_primary.resolveColor(requireContext()))
                        polyLineOptions.add(destination.location)
                        polyLineOptions.add(origin.location)

                        mapHelper.awaitMap { map -> map.addPolyline(polyLineOptions) }
                    }

                    // The camera frames only the dropped pin when there is one, and otherwise
                    // whichever endpoints exist; with none of these, the camera stays where it is.
                    if (result == null) {
                        destination?.let { locationsToCenter.add(it.location) }
                        origin?.let { locationsToCenter.add(it.location) }
                    } else {
                        locationsToCenter.add(result.location)
                    }


                    if (locationsToCenter.isNotEmpty()) {
                        mapHelper.awaitMap { map ->
                            map.zoomTo(
                                locationsToCenter,
                                bottomPadding = 100
                            )
                        }
                    }

                    // A search needs both endpoints, so the button stays disabled until both are
                    // set.
                    binding.findJourney.isEnabled = origin != null && destination != null
                    // A time already in the past is shown as the direction prefix plus the "now"
                    // string. A future time uses the "at" or "by" prefix with the date and time
                    // (includeTime = true).
                    val dateAndTime = if (viewState.settings.dateTime.isBeforeNow) {
                        val prefix = when (viewState.settings.direction) {
                            DepartAt -> getString(R.string.journey_planner_depart)
                            ArriveBy -> getString(R.string.journey_planner_arrive)
                        }
                        val modifier = getString(R.string.journey_planner_now)
                        Pair(prefix, modifier)
                    } else {
                        val prefix = when (viewState.settings.direction) {
                            DepartAt -> getString(R.string.journey_planner_depart_at)
                            ArriveBy -> getString(R.string.journey_planner_arrive_by)
                        }
                        val modifier = viewState.settings.dateTime.asAbsoluteDisplay(includeTime = true)
                        Pair(prefix, modifier)
                    }

                    binding.dateSettings.setText("${dateAndTime.first} ${dateAndTime.second}")
                }
                is JourneyPlannerViewModel.ViewState.JourneyResults -> {
                    // Results lacking either endpoint are ignored, and the views stay as they
                    // were.
                    val origin = viewState.plan.origin ?: return@observe
                    val destination = viewState.plan.destination ?: return@observe

                    binding.progressBar.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                    binding.findJourney.visibility = View.VISIBLE

                    val embeds = viewState.response.embeds

                    // A null embeds or an empty plans list resets the search and shows an error
                    // instead of opening the plans screen.
                    if (embeds?.plans.isNullOrEmpty()) {
                        viewModel.resetSearch()
                        SnackbarUtils.queueSnackbar(snackbar, getString(R.string.journey_planner_error_no_journeys), SnackbarUtils.ERROR)
                    } else {
                        // Bundles the result link and both endpoints for the plans screen; these
                        // are the same fields that bindArguments reads back from
                        // EXTRA_SAVED_JOURNEY.
                        val savedJourney = SavedJourney(viewState.link.href).also {
                            it.fromName = origin.label
                            it.toName = destination.label
                            it.origin = origin.location
                            it.destination = destination.location
                        }

                        val datetime = viewState.plan.settings.dateTime.asApiString()
                        // Passes both the date label shown here and the API-formatted time, so the
                        // plans screen receives the text the user saw along with the value for
                        // requests.
                        startActivity(JourneyPlannerPlansActivity.getIntent(requireContext(), viewState.response, savedJourney, binding.dateSettings.text.toString(), datetime))
                    }
                }
                else -> {}
            }
        }

        // Errors arrive on a LiveData separate from the view state; only ApiError values produce a
        // snackbar, and anything else is ignored.
        viewModel.error.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is JourneyPlannerViewModel.ViewState.ApiError -> {
                    // Client and server errors show the server's message when there is one;
                    // network errors and every other kind use a fixed string.
                    val error = when (viewState.error) {
                        is ApiResponse.ClientError -> viewState.error.error ?: getString(R.string.generic_unknown_error)
                        is ApiResponse.NetworkError -> getString(R.string.generic_network_error)
                        is ApiResponse.ServerError -> viewState.error.error ?: getString(R.string.generic_unknown_error)
                        else -> getString(R.string.generic_unknown_error)
                    }

                    SnackbarUtils.queueSnackbar(snackbar, error, SnackbarUtils.ERROR)
                }
                else -> {}
            }
        }
    }

    /**
     * Installs the map gesture handlers; it is called once, from the map-loaded callback, before
     * bindVm.
     */
    private fun setupMap(map: GoogleMap) {
        // A long press hands the pressed point to the view model for lookup.
        map.setOnMapLongClickListener {
            viewModel.lookupPoint(it)
        }

        map.setOnMapClickListener {
            binding.buttonLayout.visibility = View.GONE
        }

        // getInfoWindow returns null, so the map keeps its default window frame and only the
        // contents come from getInfoContents.
        map.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoContents(marker: Marker?): View? {
                marker ?: return null
                val view = JourneyPlannerToFromInfoBinding.inflate(layoutInflater)
                view.label.text = marker.title
                // Opening any info window also sets buttonLayout visibility, so origin and
                // destination markers, which have no tag, hide the buttons.
                binding.buttonLayout.visibility = if (marker.tag != null) View.VISIBLE else View.GONE
                return view.root
            }

            override fun getInfoWindow(marker: Marker?): View? {
                return null
            }
        })

        // Returning true consumes the click, so the map's own camera move is skipped; instead the
        // camera zooms to the last known location at level 17.
        map.setOnMyLocationButtonClickListener {
            gpsHelper.getLastLocation { location ->
                mapHelper.awaitMap {
                    it.zoomTo(
                        point = location,
                        zoomLevel = 17f
                    )
                }
            }

            true
        }
    }

    /**
     * Location is optional here: a location fix only fills in the origin when none is set yet.
     */
    private fun connectGpsListener() {
        // Fixes that arrive while the fragment is not ready are dropped.
        gpsHelper.connect(requireContext(), false) { latLng, _ ->
            if (!isReady) return@connect

            // The origin is set from GPS only when the current state is a JourneyPlan with no
            // origin (a search and its results always have one). An origin already chosen is
            // never overwritten.
            if ((viewModel.state.value as? JourneyPlannerViewModel.ViewState.JourneyPlan)?.let { it.origin == null } == true) {
                viewModel.setOrigin(latLng, getString(R.string.my_location))
            }
        }

        // The status is checked right after connecting, which means on every resume.
        checkGpsStatus(this)
    }

    /**
     * Maps the helper's status to the UI. Connected or disconnected hides the prompt, starts
     * listening, and turns on the map's my-location layer once a last location arrives. Disabled,
     * permission or blocked shows the prompt, whose button requests permission. Any other status
     * queues an ongoing error snackbar.
     */
    private fun checkGpsStatus(fragment: JourneyPlannerFragment) {
        when (fragment.gpsHelper.getStatus()) {
            GpsHelper.CONNECTED, GpsHelper.DISCONNECTED -> {
                fragment.binding.gpsContainer.visibility = View.GONE
                fragment.gpsHelper.listen()
                fragment.gpsHelper.getLastLocation { _ ->
                    fragment.mapHelper.awaitMap {
                        it.isMyLocationEnabled = true
                    }
                }
            }
            GpsHelper.DISABLED, GpsHelper.PERMISSION, GpsHelper.BLOCKED -> {
                fragment.binding.gpsContainer.visibility = View.VISIBLE
            }
            else -> {
                SnackbarUtils.queueSnackbar(fragment.snackbar, R.string.gps_unknown_error, duration = SnackbarUtils.ERROR, isOngoing = true)
            }
        }
    }

    /**
     * Handles the result of the location permission request made through [GpsHelper].
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the permission request is handled. The prompt fades out whether or not the permission was
        // granted.
        if (requestCode == GpsHelper.REQUEST_PERMISSION) {
            binding.gpsContainer.post {
                binding.gpsContainer.animate(R.anim.anim_fade_out, finished = {
                    binding.gpsContainer.visibility = View.GONE
                })
            }

            // A refused permission opens GpsDialog; a granted one zooms to the last location at
            // level 17, as the my-location button does.
            if (!gpsHelper.permissionResult(permissions, grantResults)) {
                GpsDialog(requireContext()).show()
            } else {
                gpsHelper.getLastLocation { loc ->
                    mapHelper.awaitMap { map ->
                        map.zoomTo(
                            point = loc,
                            zoomLevel = 17f
                        )
                    }
                }
            }
        }
    }
}
