/*
 * The operator configuration as Moshi reads it, with feature switches looked up by enum key.
 */
package com.fensanix.config.api

import net.callumtaylor.geojson.Point

/** The operator's configuration: shipped with the app (res/raw/config_default.json) and updated from the API. */
class Config(
    val version: Int,
    val centre: Point,
    val boundingBox: ConfigBoundingBox,
    val features: Map<String, Any?> = emptyMap()
) {
    fun features() = Features(features)

    /** The feature switches, read by key: `features().get<Boolean>(ConfigFeatureKey.x)`. */
    class Features(private val values: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: ConfigFeatureKey): T? = values[key.name] as T?
    }
}
