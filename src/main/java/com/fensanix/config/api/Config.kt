package com.fensanix.config.api

import com.squareup.moshi.Json
import net.callumtaylor.geojson.Point

/** The operator's config: its version, map centre and feature flags. */
class Config(
    val version: Int = 0,
    val centre: Point = Point(0.0, 0.0),
    @Json(name = "features") val featureFlags: Map<String, Any?>? = null
) {
    fun features() = Features(featureFlags ?: emptyMap())

    class Features(private val flags: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: ConfigFeatureKey): T? = flags[key.name] as T?
    }
}
