/*
 * Animated camera helpers for a GoogleMap: fit a list of points, centre one point at a zoom level,
 * or fit given bounds with padding.
 */
package com.fensanix.framework.util

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Moves the camera to show all [points] above [bottomPadding] pixels (one point: zoom 16 on it). */
fun GoogleMap.zoomTo(points: List<LatLng>, bottomPadding: Int = 0) {
    // One point would give bounds of zero size, so it is centred at zoom 16 instead. The list must
    // not be empty, because `build` throws when nothing was included.
    if (points.size == 1) return zoomTo(points[0], 16f)
    val bounds = LatLngBounds.Builder().apply { points.forEach { include(it) } }.build()
    // This padding stays on the map after the call and affects later camera moves as well.
    setPadding(0, 0, 0, bottomPadding)
    // `newLatLngBounds` throws if the map has not been laid out yet. The padding here is 0 because
    // the map padding already reserves the bottom.
    animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
}

/** Moves the camera to [point] at [zoomLevel]. */
fun GoogleMap.zoomTo(point: LatLng, zoomLevel: Float) = animateCamera(CameraUpdateFactory.newLatLngZoom(point, zoomLevel))

/** Moves the camera to show [bounds] with [padding] pixels around it. */
fun GoogleMap.zoomTo(bounds: LatLngBounds, padding: Int = 0) = animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
