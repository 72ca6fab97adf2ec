/*
 * Draws line shapes on the map. For each line with a shape link, it launches a fetch in the
 * activity's lifecycleScope and adds the result as a blue polyline. Polylines are kept so that a
 * redraw or clear can remove them. The activity must be an AppCompatActivity, or the cast throws
 * ClassCastException.
 */
package com.fensanix.features.explore.api.provider

import android.app.Activity
import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.helper.ShapeApiService
import com.fensanix.features.lines.api.Line
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlinx.coroutines.launch
/** Draws the shapes of [items] (lines) on the map. */
open class ShapesProvider(val api: ShapeApiService) {
    val items: MutableList<Line> = ArrayList()
    private val polylines = ArrayList<Polyline>()

    open fun clear() {
        items.clear()
        removeShapes()
    }

    open fun displayShapes(map: GoogleMap, activity: Activity) {
        // Old lines are removed first, so repeated calls do not stack polylines.
        removeShapes()
        items.forEach { line ->
            val href = line.links?.shape?.href ?: return@forEach
            (activity as AppCompatActivity).lifecycleScope.launch {
                val response = api.getShape(href)
                // The contains check drops a shape whose line was removed while its fetch was in
                // flight. Shapes are added in the order responses arrive.
                if (response is ApiResponse.Success && items.contains(line)) {
                    // Each point is swapped, so [-1.5, 53.8] becomes LatLng(53.8, -1.5).
                    polylines.add(map.addPolyline(PolylineOptions()
                        // A LineString: [longitude, latitude] pairs
                        .addAll(response.data.coordinates.orEmpty().map { (it as List<*>).let { p -> LatLng((p[1] as Number).toDouble(), (p[0] as Number).toDouble()) } })
                        .color(Color.BLUE).width(8f)))
                }
            }
        }
    }

    private fun removeShapes() {
        polylines.forEach { it.remove() }
        polylines.clear()
    }
}
