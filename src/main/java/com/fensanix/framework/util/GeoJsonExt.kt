/*
 * Converts GeoJSON points and shapes into Google Maps types, for placing markers and drawing
 * polygon outlines.
 */
package com.fensanix.framework.util

import com.fensanix.api.helper.Shape
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import net.callumtaylor.geojson.LngLatAlt
import net.callumtaylor.geojson.Point

val Point.latLng: LatLng
    get() = coordinates.asLatLng()

/**
 * GeoJSON stores longitude first, while LatLng takes latitude first, so the order is swapped here.
 */
fun LngLatAlt.asLatLng(): LatLng = LatLng(latitude, longitude)

/** One PolygonOptions per polygon of the shape (its outer ring). */
fun Shape.asPolygonOptions(): List<PolygonOptions> = rings().map { ring ->
    PolygonOptions().addAll(ring.map { LatLng(it[1], it[0]) })
}
