/*
 * Shows live vehicles of the visible map area as markers. load() starts a collection of the
 * provider's vehicle flow for the current bounds. Each emission replaces the markers, titled by
 * vehicle id. Marker and map taps are passed to the provider, which shows or dismisses the
 * vehicle's line. The provider's pause() and clear() follow the screen's pause and the layer's
 * clear.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The live vehicles of the map's viewport; tapping one shows its line. */
class VehicleMapBanner : ViewportMarkersBanner<VehicleFeature>() {
    private lateinit var provider: VehiclesProvider

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        // Taken after super.connect(); pause() and clear() check that it is initialised, because
        // they can run before any connect.
        provider = activity.mooseComponent().vehiclesProvider
    }

    // Collected in the provider's own scope where it has one, so that its pause() and clear() stop the fetches.
    override fun load(map: GoogleMap, activity: AppCompatActivity) = (provider as? CoroutineScope ?: activity.lifecycleScope).launch {
        // The bounds are read once, when the collection starts; a camera move starts a new load()
        // that cancels this job.
        provider.provideVehiclesFlow("network/vehicles", map.projection.visibleRegion.latLngBounds)
            .collect { vehicles -> show(map, vehicles, { LatLng(it.latitude, it.longitude) }, { it.id }) }
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        val vehicle = markers[marker] ?: return false
        // Returns false without notifying the provider if the layer is no longer connected.
        provider.vehicleMarkerTapped(vehicle, map ?: return false, activity ?: return false)
        return true
    }

    override fun onMapClick() {
        provider.vehicleMarkerDismissed(map ?: return, activity ?: return)
    }

    override fun pause() {
        // Skipped when connect() never ran, since the lateinit provider would throw.
        if (::provider.isInitialized) provider.pause()
    }

    /** Fetches at once, then every [VehiclesProvider.REFRESH_MILLIS] again. */
    override fun resume() {
        // Only a layer already displayed starts fetching again; a hidden one waits for display().
        if (isDisplayed()) load()
    }

    override fun clear() {
        super.clear()
        // The markers and job are cleared first, then the provider's own state.
        if (::provider.isInitialized) provider.clear()
    }
}
