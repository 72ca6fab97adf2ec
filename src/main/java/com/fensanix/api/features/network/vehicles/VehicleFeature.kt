/*
 * Moshi models for the live vehicles response: a list of vehicles, each with a position and a link
 * to its line.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.model.Link
import com.squareup.moshi.Json

/** A live vehicle of the network: where it is and the line it runs on. */
class VehicleFeature(
    val id: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    @Json(name = "_embedded") val embeds: VehicleFeatureEmbeds = VehicleFeatureEmbeds()
)

/**
 * The line is only a link; a missing one stays null.
 */
class VehicleFeatureEmbeds(val line: Link? = null)

class VehiclesApiEmbeds(val vehicles: ArrayList<VehicleFeature>? = null)
