/*
 * Serves vehicles from one fixed network-wide path and draws the line shape of a tapped vehicle on
 * the map. Tapping a marker fetches that vehicle's line through the line helper. In the callback,
 * the shapes provider's items are replaced with that single line before it is displayed.
 * Dismissing a marker or clearing the provider removes the shapes. The class runs its own
 * main-thread scope, and its child coroutines are cancelled on clear and on pause.
 */
package com.fensanix.overrides

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.vehicles.VehicleFeature
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.lines.api.helper.LineHelper
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow

class AllVehiclesProvider(
        api: VehiclesApiService,
        val lineHelper: LineHelper,
        val shapesProvider: ShapesProvider
) : VehiclesProvider(api), CoroutineScope by MainScope() {
    override fun provideVehiclesFlow(href: String, viewport: LatLngBounds?): Flow<List<VehicleFeature>> {
        // The caller's href is ignored, but the viewport is still passed through.
        return super.provideVehiclesFlow("network/vehicles?", viewport)
    }

    override fun clear() {
        super.clear()
        shapesProvider.clear()

        // Using cancelChildren rather than cancel keeps the scope's job alive, so coroutines can
        // be launched again after clear or pause.
        coroutineContext[Job]?.cancelChildren()
    }

    override fun pause() {
        super.pause()

        coroutineContext[Job]?.cancelChildren()
    }

    override fun vehicleMarkerTapped(vehicleFeature: VehicleFeature, map: GoogleMap, activity: Activity) {
        // The !! throws if the vehicle has no embedded line, and the cast requires the activity to
        // be an AppCompatActivity.
        lineHelper.getLine(vehicleFeature.embeds.line!!.href, activity as AppCompatActivity, {
            shapesProvider.items.clear()
            shapesProvider.items.addAll(arrayListOf(it))
            shapesProvider.displayShapes(map, activity)
        })
    }

    override fun vehicleMarkerDismissed(map: GoogleMap, activity: Activity) {
        shapesProvider.clear()
    }
}
