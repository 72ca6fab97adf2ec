/*
 * Saves and reads the map's camera state as floats, in its own preferences file.
 */
package com.fensanix.api.preference

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import javax.inject.Inject

/** The map's last centre and visible box, kept between visits. */
class MapPreferences @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences("map_preferences", Context.MODE_PRIVATE)

    /**
     * Only the latitude key is checked; record always writes both together.
     */
    fun areCenterCoordinatesRecorded() = prefs.contains("center_lat")

    /**
     * Falls back to 0,0 when nothing is recorded. Floats keep about seven digits, so positions
     * lose some precision.
     */
    fun getCenter() = LatLng(prefs.getFloat("center_lat", 0f).toDouble(), prefs.getFloat("center_lng", 0f).toDouble())

    /**
     * The top key stands for the whole box, because record writes all four sides.
     */
    fun areCoordinatesRecorded() = prefs.contains("top")

    fun getTop() = prefs.getFloat("top", 0f)

    fun getLeft() = prefs.getFloat("left", 0f)

    fun getBottom() = prefs.getFloat("bottom", 0f)

    fun getRight() = prefs.getFloat("right", 0f)

    /** Records the map's centre and visible box. */
    fun record(center: LatLng, bounds: LatLngBounds) {
        // One editor and one apply write all six values together.
        prefs.edit()
            .putFloat("center_lat", center.latitude.toFloat()).putFloat("center_lng", center.longitude.toFloat())
            .putFloat("top", bounds.northeast.latitude.toFloat()).putFloat("right", bounds.northeast.longitude.toFloat())
            .putFloat("bottom", bounds.southwest.latitude.toFloat()).putFloat("left", bounds.southwest.longitude.toFloat())
            .apply()
    }
}
