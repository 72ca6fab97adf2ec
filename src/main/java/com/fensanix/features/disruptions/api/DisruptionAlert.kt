/*
 * Alert model used for both JSON parsing and local storage. @Id from org.dizitart marks id as the
 * store's key. Every parameter has a default, so Kotlin also gives the class a no-argument
 * constructor.
 */
package com.fensanix.features.disruptions.api

import com.fensanix.api.DateRange
import com.fensanix.api.model.Link
import com.fensanix.features.lines.api.LineOperator
import com.squareup.moshi.Json
import org.dizitart.no2.objects.Id

/**
 * A service alert from the API: the lines and stops it affects and when. Alerts embedding
 * operators concern the whole network.
 */
class DisruptionAlert(
    @Id @Json(name = "id") var id: String = "",
    @Json(name = "header") var header: String = "",
    @Json(name = "description") var description: String? = null,
    @Json(name = "activePeriods") var activePeriods: List<DateRange> = arrayListOf(),
    @Json(name = "_links") var links: DisruptionAlertLinks = DisruptionAlertLinks(),
    @Json(name = "_embedded") var embeds: DisruptionAlertEmbeds = DisruptionAlertEmbeds()
)

/**
 * Affected lines and stops, kept as links rather than objects.
 */
class DisruptionAlertLinks(
    @Json(name = "lines") var lines: List<Link> = arrayListOf(),
    @Json(name = "stops") var stops: List<Link> = arrayListOf()
)

/**
 * Operators embedded with the alert.
 */
class DisruptionAlertEmbeds(@Json(name = "operators") var operators: List<LineOperator> = arrayListOf())
