/*
 * Polls the vehicles API for the current viewport until the collector cancels. The other members
 * are no-op hooks for subclasses to fill.
 */
package com.fensanix.features.explore.api.provider

import android.app.Activity
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The live vehicles of the map's viewport (fetched again every [REFRESH_MILLIS]), and what a tap on one of them does. */
open class VehiclesProvider(val api: VehiclesApiService) {
    /**
     * A cold flow, so every collector runs its own polling loop. The viewport corners go as
     * "lat,lng" strings, and a null viewport sends nulls.
     */
    open fun provideVehiclesFlow(href: String, viewport: LatLngBounds?): Flow<List<VehicleFeature>> = flow {
        while (true) {
            val response = api.getVehicles(href,
                viewport?.northeast?.let { "${it.latitude},${it.longitude}" },
                viewport?.southwest?.let { "${it.latitude},${it.longitude}" })
            // A failed request emits nothing, so the collector keeps its last list.
            if (response is ApiResponse.Success) {
                emit(response.data.embeds?.vehicles ?: emptyList())
            }
            // The wait starts after each request, so the cycle lasts the request time plus 10 s.
            // Cancelling the collection ends the loop here.
            delay(REFRESH_MILLIS)
        }
    }

    open fun clear() {}

    open fun pause() {}

    open fun vehicleMarkerTapped(vehicleFeature: VehicleFeature, map: GoogleMap, activity: Activity) {}

    open fun vehicleMarkerDismissed(map: GoogleMap, activity: Activity) {}

    companion object {
        const val REFRESH_MILLIS = 10_000L
    }
}
