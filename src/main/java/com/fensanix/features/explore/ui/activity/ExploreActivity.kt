/*
 * The home screen. It hides the bottom sheet, opens the map at the saved centre or the configured
 * centre, then hands the map to each banner. Banners are sorted by order, and the activity
 * forwards camera-idle, marker, map-click and lifecycle events to each of them. showStop puts a
 * stop's sheet in the bottom sheet, with a button that opens its departure board.
 */
package com.fensanix.features.explore.ui.activity

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.doOnLayout
import androidx.viewbinding.ViewBinding
import com.fensanix.R
import com.fensanix.api.BusStop
import com.fensanix.config.ConfigLoader
import com.fensanix.databinding.IncludeStopModalButtonsBinding
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity
import com.fensanix.features.explore.ui.banners.MapBanner
import com.fensanix.features.explore.ui.info.BusStopModalWindowFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.ui.search.SearchActivity
import com.fensanix.framework.util.MapUtils
import com.fensanix.framework.util.latLng
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The home screen: the network map under the drawer. */
class ExploreActivity : NavigationDrawerBaseActivity() {
    /**
     * Inflated once on first use, with no parent; the binding below returns it as the root.
     */
    val content by lazy { layoutInflater.inflate(R.layout.activity_explore, null) as CoordinatorLayout }

    override val binding = ViewBinding { content }

    var map: GoogleMap? = null
    /**
     * Sorted on first read; sortedBy is stable, so banners with equal order keep the module's
     * order.
     */
    val banners: List<MapBanner> by lazy { mooseComponent().exploreBanners().sortedBy { it.order } }
    private val bottomSheet by lazy { content.findViewById<View>(R.id.bottom_sheet) }

    override fun bindUi() {
        super.bindUi()
        // The sheet starts hidden until a stop is shown.
        BottomSheetBehavior.from(bottomSheet).apply {
            isHideable = true
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        val prefs = mooseComponent().mapPreferences
        // A centre recorded by a camera-idle event wins over the config's centre.
        val centre = if (prefs.areCenterCoordinatesRecorded()) prefs.getCenter() else ConfigLoader.getInstance().config.centre.latLng
        // Opens at zoom 15; everything map-bound waits for onMapReady.
        MapUtils.initialiseMapFragment(this, R.id.explore_map, centre, 15f).getMapAsync { onMapReady(it) }
    }

    private fun onMapReady(map: GoogleMap) {
        this.map = map
        // Saves the centre and visible bounds each time the camera stops, for the next launch.
        map.setOnCameraIdleListener {
            mooseComponent().mapPreferences.record(map.cameraPosition.target, map.projection.visibleRegion.latLngBounds)
            banners.forEach { it.onCameraIdle() }
        }
        // any stops at the first banner that returns true, so earlier-ordered banners win;
        // returning true consumes the click.
        map.setOnMarkerClickListener { marker -> banners.any { it.onMarkerClick(marker) } }
        map.setOnMapClickListener { banners.forEach { it.onMapClick() } }
        // Banners are connected before any of them displays.
        banners.forEach { it.connect(map, this) }
        // The layers ask for the visible region, so they show once the map has its size.
        content.findViewById<View>(R.id.explore_map).doOnLayout {
            banners.forEach { if (it.shouldDisplay()) it.display() }
        }
    }

    /** Opens [stop]'s sheet over the map; its departures button opens the stop's board. */
    fun showStop(stop: BusStop, marker: Marker) {
        // Does nothing before the map is ready.
        val map = map ?: return
        val fragment = BusStopModalWindowFragment.newInstance(stop, bottomSheet, map, marker)
        // commitNow creates the fragment's view at once, which requireView needs on the next line.
        supportFragmentManager.beginTransaction().replace(R.id.bottom_sheet, fragment).commitNow()
        // Only the departures button stays visible in the sheet.
        IncludeStopModalButtonsBinding.bind(fragment.requireView().findViewById(R.id.search_result_buttons)).apply {
            buttonDestinations.visibility = View.GONE
            buttonGetMeHere.visibility = View.GONE
            buttonDepartures.setOnClickListener {
                startActivity(StopDepartureBoardActivity.getIntent(this@ExploreActivity, stop.href, stop.commonName))
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The search action is added in code and always shown in the app bar.
        menu.add(Menu.NONE, R.id.action_explore_search, Menu.NONE, R.string.explore_search)
            .setIcon(R.drawable.ic_explore_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_explore_search) {
            startActivity(SearchActivity.getIntent(this))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Resumes each banner after the activity resumes.
        banners.forEach { it.resume() }
    }

    override fun onPause() {
        super.onPause()
        // Pauses each banner after the activity pauses.
        banners.forEach { it.pause() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disconnects each banner from the map as the activity is destroyed.
        banners.forEach { it.disconnect() }
    }
}
