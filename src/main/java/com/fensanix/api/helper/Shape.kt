/*
 * Reads GeoJSON shapes loosely and flattens any of the four kinds into plain outer rings. Feature
 * and FeatureCollection recurse into their geometry and features.
 */
package com.fensanix.api.helper

/**
 * A GeoJSON object as the shape endpoints send it: a Polygon or MultiPolygon (coordinates), a Feature
 * (geometry) or a FeatureCollection (features).
 */
class Shape(
    val type: String? = null,
    val coordinates: List<Any>? = null,
    val geometry: Shape? = null,
    val features: List<Shape>? = null
) {
    /** Each polygon's outer ring as [longitude, latitude] pairs. */
    fun rings(): List<List<List<Double>>> = when (type) {
        "Polygon" -> listOfNotNull(coordinates?.firstOrNull()).map(::ring)
        "MultiPolygon" -> coordinates.orEmpty().mapNotNull { (it as? List<*>)?.firstOrNull() }.map(::ring)
        "Feature" -> geometry?.rings().orEmpty()
        "FeatureCollection" -> features.orEmpty().flatMap { it.rings() }
        else -> emptyList()
    }

    /**
     * Each point must be a list of numbers, or the casts throw. For a Polygon [[[1,2],[3,4]],
     * hole], only [[1.0,2.0],[3.0,4.0]] is kept, because rings takes the first ring.
     */
    private fun ring(ring: Any?): List<List<Double>> =
        (ring as? List<*>).orEmpty().map { point -> (point as List<*>).map { (it as Number).toDouble() } }
}
