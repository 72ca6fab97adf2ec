package com.fensanix.features.explore.ui.banners

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.BusStop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Job

/** The stops of the map's viewport; tapping one opens its sheet. */
class StopsMapBanner : MapBanner() {
    private var displayed = false
    private var job: Job? = null
    private val markers = HashMap<Marker, BusStop>()
    private lateinit var stopsHelper: StopsHelper

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        stopsHelper = activity.mooseComponent().stopsHelper
    }

    override fun shouldDisplay() = true

    override fun isDisplayed() = displayed

    override fun display() {
        displayed = true
        load()
    }

    override fun onCameraIdle() {
        if (displayed) load()
    }

    private fun load() {
        val map = map ?: return
        val activity = activity as? AppCompatActivity ?: return
        val bounds = map.projection.visibleRegion.latLngBounds
        job?.cancel()
        job = stopsHelper.getStops(null, "${bounds.northeast.latitude},${bounds.northeast.longitude}",
            "${bounds.southwest.latitude},${bounds.southwest.longitude}", activity.lifecycleScope,
            { response -> show(map, response.embeds?.stops ?: ArrayList()) }, { _, _ -> }, {})
    }

    private fun show(map: GoogleMap, stops: List<BusStop>) {
        markers.keys.forEach { it.remove() }
        markers.clear()
        stops.forEach {
            val marker = map.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude)).title(it.commonName))
            markers[marker] = it
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val stop = markers[marker] ?: return false
        (activity as? ExploreActivity)?.showStop(stop, marker)
        return true
    }

    override fun clear() {
        job?.cancel()
        markers.keys.forEach { it.remove() }
        markers.clear()
        displayed = false
    }
}
