/*
 * Wraps a timetable href and its optional date text.
 */
package com.fensanix.features.lines.api

import com.squareup.moshi.Json
import org.joda.time.LocalDate

/** A line's timetable link; the date (yyyy-MM-dd) is today when the server gives none. */
class TimetableLink(
    @Json(name = "href") var href: String = "",
    @Json(name = "date") var dateText: String? = null
) {
    /**
     * Parsed anew on each access; text that is not an ISO date makes LocalDate.parse throw.
     */
    val date: LocalDate get() = dateText?.let { LocalDate.parse(it) } ?: LocalDate()
}
