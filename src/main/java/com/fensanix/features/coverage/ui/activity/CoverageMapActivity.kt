package com.fensanix.features.coverage.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.helper.ShapeHelper
import com.fensanix.features.coverage.api.Coverage
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.MapUtils
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.alpha
import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.asColourInt
import com.fensanix.framework.util.asPolygonOptions
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.helper.GpsHelper
import com.fensanix.framework.util.helper.MapHelper
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.framework.util.setVisible
import com.fensanix.framework.util.zoomTo
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityCoverageMapBinding
import com.fensanix.puffin.di.puffinComponent
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.PolylineOptions
import javax.inject.Inject

/**
 * Displays details about a coverage on a map
 */
class CoverageMapActivity: BaseActivity() {

    override val binding: ActivityCoverageMapBinding by ViewBindingPropertyDelegate(this, ActivityCoverageMapBinding::inflate)

    companion object {

        /**
         * This [Coverage] to display
         */
        const val EXTRA_COVERAGE = "coverage"

        /**
         * Updates the [ImageView] with the gps icon to display
         */
        private fun updateIconStatus(activity: CoverageMapActivity) {

            // The tint is reset on every call because the else branch switches it to the error
            // colour. Without this reset the button would stay in the error colour after location
            // access recovers.
            activity.binding.currentLocation.backgroundTintList = resolveColor(R.attr.base1_primary, activity)
                    .asColorStateList()

            when(activity.gpsHelper.getStatus()) {

                GpsHelper.CONNECTED -> {

                    // Add the gps icon and start listening for location changes
                    activity.binding.currentLocation.setImageResource(R.drawable.ic_gps,
                            resolveColor(R.attr.text_base1_primary, activity))
                    activity.mapHelper.map { it.isMyLocationEnabled = true }
                    // This respects a long-click opt-out, so refreshing the icon never restarts
                    // tracking the user turned off.
                    if (!activity.disabledTracking) {
                        activity.gpsHelper.listen()
                    }
                }
                GpsHelper.DISCONNECTED -> {

                    // Add the gps icon
                    activity.binding.currentLocation.setImageResource(R.drawable.ic_gps,
                            resolveColor(R.attr.text_base1_primary, activity))
                }
                else -> {

                    // Add the gps disabled icon
                    activity.binding.currentLocation.setImageResource(R.drawable.ic_gps_off,
                            resolveColor(R.attr.text_error_primary, activity))
                    activity.binding.currentLocation.backgroundTintList = resolveColor(R.attr.error_primary,
                            activity).asColorStateList()

                }
            }
        }
    }

    private lateinit var coverage: Coverage

    private val mapHelper = MapHelper()

    @Inject
    internal lateinit var shapeHelper: ShapeHelper

    private val gpsHelper = GpsHelper()
    /**
     * Set by a long click and cleared by a normal click. It is not saved, so recreation resets it
     * to false.
     */
    private var disabledTracking = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Injection must run before populateUi, because the map callback uses shapeHelper.
        puffinComponent().coverageComponent().inject(this)

        setDisplayUp(true)

        // A saved state takes priority over the launch extras, so a recreated activity shows the
        // coverage that onSaveInstanceState stored.
        val bundle = savedInstanceState ?: intent.extras
        bundle?.getParcelable<Coverage>(EXTRA_COVERAGE)?.let {

            coverage = it
            title = coverage.name

            populateUi()
        } ?: run {  // Can't have a coverage to display without the information

            // coverage is left uninitialised here. Finishing inside onCreate skips onResume and
            // onSaveInstanceState, which both read it.
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // Stored under the same key that onCreate reads back.
        outState.putParcelable(EXTRA_COVERAGE, coverage)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        if (coverage.links.area != null) {
            refreshGpsListener()
        }
    }

    /**
     * Populates the ui with details from [coverage]
     */
    private fun populateUi() {

        if (coverage.links.area != null) { // There is an area for this coverage to display

            // After recreation the existing map fragment is reused instead of adding a second one
            // to map_holder.
            val mapFragment = supportFragmentManager
                    .findFragmentById(R.id.map_holder) as? SupportMapFragment
                    ?: MapUtils.initialiseMapFragment(this, R.id.map_holder)

            binding.mapContainer.setVisible(true)
            binding.detailsContainer.setVisible(false)
            refreshGpsListener()

            mapHelper.connect(mapFragment) {

                // The app's own currentLocation button replaces the built-in one.
                it.uiSettings.isMyLocationButtonEnabled = false
                loadShapesFromApi()
            }

            // Setup the details overlay on the map
            binding.nameContainer.setVisible(true)
            binding.name.text = coverage.name
        } else {  // If there is no area just display the basic coverage details

            // Hide the map and display the details panel instead
            binding.mapContainer.setVisible(false)
            binding.detailsContainer.setVisible(true)
            binding.description.text = coverage.description
        }
    }

    /**
     * Starts listening for gps changes and updates clicking behaviour for the track my location button
     */
    private fun refreshGpsListener() {

        // The tracking flag is passed through so a reconnect from onResume keeps an opt-out. Each
        // update switches to the fixed icon and turns the location layer back on.
        gpsHelper.connect(this, !disabledTracking) { _, _ ->  // Listen for gps updates

            binding.currentLocation.setImageResource(R.drawable.ic_gps_fixed,
                    resolveColor(R.attr.text_base1_primary, this))
            mapHelper.map { it.isMyLocationEnabled = true }
        }

        // Disable location services with a long click on the map button
        binding.currentLocation.setOnLongClickListener {

            when (gpsHelper.getStatus()) {
                GpsHelper.CONNECTED, GpsHelper.DISCONNECTED -> {

                    mapHelper.map { it.isMyLocationEnabled = false }
                    // The flag is set before updateIconStatus, whose CONNECTED branch checks it
                    // before listening again.
                    disabledTracking = true
                    gpsHelper.stopListening()
                    Toast.makeText(this, R.string.gps_disabled, Toast.LENGTH_SHORT).show()
                    updateIconStatus(this)
                    // Returning true consumes the long click. For any other status it returns
                    // false and consumes nothing.
                    true
                }
                else -> false
            }
        }

        // Move map to user's current location
        binding.currentLocation.setOnClickListener {

            when (gpsHelper.getStatus()) {
                // User has location services enabled and permission to access them
                GpsHelper.CONNECTED, GpsHelper.DISCONNECTED -> {

                    // A normal click clears the long-click opt-out and resumes listening.
                    disabledTracking = false
                    gpsHelper.listen()
                    gpsHelper.getLastLocation { loc ->

                        mapHelper.map()?.zoomTo(loc, 17f)
                    }
                }
                // User has location services disabled
                GpsHelper.DISABLED -> gpsHelper.showDisabledDialog(this)
                // User has not granted permission to access location services
                GpsHelper.PERMISSION -> gpsHelper.requestPermission()
                // Nothing to show for this status
                GpsHelper.BLOCKED -> { }
                // Unknown problem accessing location services
                else -> SnackbarUtils.queueSnackbar(snackbar, R.string.gps_unknown_error, SnackbarUtils.ERROR)
            }

            updateIconStatus(this)
        }

        updateIconStatus(this)
    }

    /**
     * Handles results from requesting location permission from the user
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only results for the permission request that gpsHelper accepts restart listening and zoom to
        // the user.
        if (requestCode == GpsHelper.REQUEST_PERMISSION
                && gpsHelper.permissionResult(permissions, grantResults)) {

            refreshGpsListener()

            gpsHelper.getLastLocation { loc ->

                mapHelper.map()?.zoomTo(loc, 17f)
            }
        }
    }

    /**
     * Gets the location info from the api and adds it to the map
     */
    private fun loadShapesFromApi() {

        // If no map is connected yet, nothing loads. Normally this runs from the connect callback,
        // where the map is available.
        mapHelper.map()?.let { map ->

            shapeHelper.getShapes("/ticketing/coverage/${coverage.id}/area", lifecycleScope, { shape ->

                val builder = LatLngBounds.builder()
                shape.asPolygonOptions().forEach { polygon ->

                    val backgroundColor =
                            coverage.colors.background?.asColourInt() ?: resolveColor(R.attr.accent_primary,
                                    this)

                    // The fill and the dashed outline share one colour, and only the fill goes
                    // through alpha(40). Without a coverage colour, the theme accent is used.
                    polygon.fillColor(backgroundColor.alpha(40))
                    polygon.strokeColor(Color.WHITE)
                    // The 12px white stroke is wider than the 8px dashed line along the same
                    // points, so white shows in the gaps and along both edges.
                    polygon.strokeWidth(12f)

                    polygon.points.forEach {

                        // The bounds cover every point of every polygon in the shape.
                        builder.include(it)
                    }

                    PolylineOptions().also { polyline ->

                        polyline.addAll(polygon.points)
                        polyline.color(backgroundColor)
                        polyline.width(8f)
                        polyline.pattern(arrayListOf<PatternItem>(

                                Gap(12f),
                                Dash(24f)
                        ))

                        map.addPolygon(polygon)
                        map.addPolyline(polyline)
                    }
                }

                // Zoom to the corners of the area covered by the shapes
                val bounds = builder.build()
                // At least one point must have been included above, otherwise build() throws
                // IllegalStateException.
                val boundsBuilder = LatLngBounds.builder()
                boundsBuilder.include(bounds.northeast)
                boundsBuilder.include(bounds.southwest)

                // 42dp is converted to pixels so the area's edges are not flush with the screen.
                map.zoomTo(boundsBuilder.build(), padding = 42.dip(this))

            }, { message, _ ->

                SnackbarUtils.queueSnackbar(snackbar, // Display a snackbar with the error message

                        message ?: getString(R.string.generic_unknown_error),
                        getString(R.string.generic_retry), { loadShapesFromApi() }, SnackbarUtils.ERROR)
            }, {

                // Retry repeats the whole request, and shapes are added only on success.
                SnackbarUtils.queueSnackbar(snackbar,  // Display a snackbar with the error message
                        getString(R.string.generic_network_error),
                        getString(R.string.generic_retry), { loadShapesFromApi() }, SnackbarUtils.ERROR)
            })
        }
    }
}
