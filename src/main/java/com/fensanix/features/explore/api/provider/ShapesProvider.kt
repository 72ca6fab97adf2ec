package com.fensanix.features.explore.api.provider

import android.app.Activity
import com.fensanix.features.lines.api.Line
import com.google.android.gms.maps.GoogleMap

/** Draws the shapes of [items] (lines) on the map. */
open class ShapesProvider {
    val items: MutableList<Line> = ArrayList()

    open fun clear() {
        items.clear()
    }

    open fun displayShapes(map: GoogleMap, activity: Activity) {}
}
