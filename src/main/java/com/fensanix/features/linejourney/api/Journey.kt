/*
 * Holds a line journey as it arrives from JSON. Visits and line are read through its _embedded
 * object, which defaults to empty, so visits is an empty list and line is null when none are set.
 */
package com.fensanix.features.linejourney.api

import com.fensanix.api.Links
import com.fensanix.features.lines.api.Line
import com.squareup.moshi.Json

/** One journey of a line (a timetable column): its visits to the stops. */
class Journey(
    @Json(name = "_links") var links: Links? = null,
    @Json(name = "_embedded") var embeds: JourneyEmbeds = JourneyEmbeds()
) {
    val visits: List<Visit> get() = embeds.visits
    val line: Line? get() = embeds.line
    /**
     * Reads the same embedded line as line.
     */
    val lineReference: Line? get() = embeds.line
}

class JourneyEmbeds(
    @Json(name = "visits") var visits: MutableList<Visit> = arrayListOf(),
    @Json(name = "line") var line: Line? = null
)
