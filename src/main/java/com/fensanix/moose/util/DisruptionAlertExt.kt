/*
 * Filters for disruption alerts. filterActive treats a period's start as inclusive and its end as
 * exclusive. With a start of 09:00 and an end of 10:00, the alert is active at 09:00 but not at
 * 10:00. Period strings are parsed on every check, and a malformed one throws.
 */
package com.fensanix.moose.util

import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.lines.api.Line
import org.joda.time.DateTime

/** The alerts with a period running at the given time (a missing start or end is open). */
fun List<DisruptionAlert>.filterActive(at: DateTime = DateTime.now()): ArrayList<DisruptionAlert> = filterTo(ArrayList()) { alert ->
    alert.activePeriods.any { period ->
        (period.start?.let { !DateTime.parse(it).isAfter(at) } ?: true) &&
            (period.end?.let { DateTime.parse(it).isAfter(at) } ?: true)
    }
}

/** The alerts about the line or stop with this href, or about one of the linked lines. */
fun List<DisruptionAlert>.filterHref(href: String, linked: List<Line>): ArrayList<DisruptionAlert> {
    // The given href is added to the linked lines' hrefs. An alert is kept when any of its line or
    // stop links matches one of these exactly.
    val hrefs = linked.map { it.href } + href
    return filterTo(ArrayList()) { alert ->
        (alert.links.lines + alert.links.stops).any { it.href in hrefs }
    }
}
