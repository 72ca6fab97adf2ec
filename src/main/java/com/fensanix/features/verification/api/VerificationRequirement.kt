/*
 * A Moshi model of one verification requirement. The HAL links and embeds map from "_links" and
 * "_embedded". The defaults supply empty values when an instance is built in code without those
 * arguments. href is the only mutable field.
 */
package com.fensanix.features.verification.api

import com.fensanix.api.Links
import com.squareup.moshi.Json

/** Something the user must prove before a ticket can be used (e.g. "type:physical_location"). */
class VerificationRequirement(
    val id: String?,
    val name: String = "",
    val type: String?,
    val description: String?,
    val image: String? = null,
    val status: String = "",
    @Json(name = "_links") val links: VerificationRequirementLinks = VerificationRequirementLinks(),
    @Json(name = "_embedded") val embeds: VerificationRequirementEmbeds = VerificationRequirementEmbeds(),
    var href: String? = null
)

/**
 * Takes all of its link handling from Links.
 */
class VerificationRequirementLinks : Links()

class VerificationRequirementEmbeds
