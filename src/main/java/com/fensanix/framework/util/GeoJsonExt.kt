package com.fensanix.framework.util

import com.google.android.gms.maps.model.LatLng
import net.callumtaylor.geojson.LngLatAlt
import net.callumtaylor.geojson.Point

val Point.latLng: LatLng
    get() = coordinates.asLatLng()

fun LngLatAlt.asLatLng(): LatLng = LatLng(latitude, longitude)
