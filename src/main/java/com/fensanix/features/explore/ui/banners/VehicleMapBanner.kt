package com.fensanix.features.explore.ui.banners

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import android.app.Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The live vehicles of the map's viewport; tapping one shows its line. */
class VehicleMapBanner : MapBanner() {
    private var displayed = false
    private var job: Job? = null
    private val markers = HashMap<Marker, VehicleFeature>()
    private lateinit var provider: VehiclesProvider

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        provider = activity.mooseComponent().vehiclesProvider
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
        job?.cancel()
        job = activity.lifecycleScope.launch {
            provider.provideVehiclesFlow("network/vehicles", map.projection.visibleRegion.latLngBounds).collect { show(map, it) }
        }
    }

    private fun show(map: GoogleMap, vehicles: List<VehicleFeature>) {
        markers.keys.forEach { it.remove() }
        markers.clear()
        vehicles.forEach {
            val marker = map.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude)).title(it.id))
            markers[marker] = it
        }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val vehicle = markers[marker] ?: return false
        provider.vehicleMarkerTapped(vehicle, map ?: return false, activity ?: return false)
        return true
    }

    override fun onMapClick() {
        provider.vehicleMarkerDismissed(map ?: return, activity ?: return)
    }

    override fun clear() {
        job?.cancel()
        markers.keys.forEach { it.remove() }
        markers.clear()
        if (::provider.isInitialized) provider.clear()
        displayed = false
    }
}
