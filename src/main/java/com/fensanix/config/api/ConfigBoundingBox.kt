package com.fensanix.config.api

/** The area the operator serves (latitudes top/bottom, longitudes left/right). */
class ConfigBoundingBox(
    var top: Float = 0f,
    var right: Float = 0f,
    var bottom: Float = 0f,
    var left: Float = 0f
)
