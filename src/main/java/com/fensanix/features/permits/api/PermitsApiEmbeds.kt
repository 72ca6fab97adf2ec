/*
 * Holds the permits embedded in the permits response, each with an id and an optional name and
 * expiry.
 */
package com.fensanix.features.permits.api

import com.squareup.moshi.Json
import org.joda.time.DateTime

/** The user's permits (HAL embeds of the permits resource). */
class PermitsApiEmbeds(@Json(name = "permit") val permits: ArrayList<Permit> = arrayListOf())

class Permit(val id: String, val name: String? = null, val expiry: DateTime? = null)
