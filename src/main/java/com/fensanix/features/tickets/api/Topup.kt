/*
 * A top-up product as the API returns it, with HAL links and an embedded coverage, operator and
 * verification requirements.
 */
package com.fensanix.features.tickets.api

import com.fensanix.api.Links
import com.fensanix.api.model.Operator
import com.fensanix.features.coverage.api.Coverage
import com.fensanix.features.verification.api.VerificationRequirement
import com.squareup.moshi.Json
import org.joda.time.DateTime

/** A product that tops a ticket up. */
class Topup(
    val id: String?,
    val title: String?,
    val description: String?,
    val price: Int,
    val type: String?,
    val coverageId: String?,
    val quantity: Int = 0,
    val validity: String = "",
    val validityPeriod: Int = 0,
    val startDate: DateTime?,
    val endDate: DateTime?,
    @Json(name = "_links") val links: TopupLinks = TopupLinks(),
    @Json(name = "_embedded") val embeds: TopupEmbeds = TopupEmbeds()
) {
    /**
     * Read from the embeds, so it is null when the response embeds no requirements.
     */
    fun getVerificationRequirements(): ArrayList<VerificationRequirement>? = embeds.verificationRequirements
}

class TopupLinks : Links()

class TopupEmbeds {
    var coverage: Coverage? = null
    var operator: Operator? = null
    /**
     * Maps the singular JSON name onto the list.
     */
    @Json(name = "verification_requirement")
    var verificationRequirements: ArrayList<VerificationRequirement>? = null
}
