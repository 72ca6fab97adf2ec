/*
 * Unit tests of TimetableUtils on a timetable built by hand: waypoints a, b and c, of which a and
 * c are flagged true, and two journeys. calculateTimetableTimes yields one row per waypoint and
 * one column per journey. removeMinorStops keeps only the waypoints flagged true.
 */
package com.fensanix.features.lines.ui.adapter.timetable

import com.fensanix.api.model.Link
import com.fensanix.features.linejourney.api.Journey
import com.fensanix.features.linejourney.api.JourneyEmbeds
import com.fensanix.features.linejourney.api.Visit
import com.fensanix.features.linejourney.api.VisitLinks
import com.fensanix.features.lines.Timetable
import com.fensanix.features.lines.TimetableEmbeds
import com.fensanix.features.lines.Waypoint
import java.util.Date
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test

/** How the timetable grid is built: a row per stop, a column per journey, "-" where a journey does not call. */
class TimetableUtilsTest {
    /**
     * The time is minutes after the epoch, so with the zone set to UTC, 7 * 60 is shown as 07:00.
     */
    private fun visit(waypoint: String, minutes: Int) =
        Visit(aimedDepartureTime = Date(minutes * 60_000L), links = VisitLinks(waypoint = Link(waypoint)))

    private fun journey(vararg visits: Visit) = Journey(embeds = JourneyEmbeds(visits.toMutableList()))

    /**
     * Journey two's visit to "x" has no row and is dropped, while its missing call at "b" becomes
     * "-".
     */
    private val timetable = Timetable(
        embeds = TimetableEmbeds(
            waypointList = listOf(Waypoint("a", true), Waypoint("b", false), Waypoint("c", true)),
            journeyList = listOf(
                journey(visit("a", 7 * 60), visit("b", 7 * 60 + 5), visit("c", 7 * 60 + 10)),
                // skips b, and calls at a stop that is not on this timetable
                journey(visit("a", 8 * 60), visit("x", 8 * 60 + 3), visit("c", 8 * 60 + 10))
            )
        )
    )

    /**
     * Pins the formatting zone, since the HH:mm strings depend on it; JUnit makes a new instance
     * for each test.
     */
    init {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @Test
    fun timesGoInTheirStopsRowsAndOtherCellsStayEmpty() {
        assertEquals(
            listOf(listOf("07:00", "08:00"), listOf("07:05", "-"), listOf("07:10", "08:10")),
            TimetableUtils.calculateTimetableTimes(timetable)
        )
    }

    @Test
    fun majorStopsKeepOnlyThePrincipleStopsAndTheirTimes() {
        // Only "a" and "c" remain, and the grid loses b's row while both journeys' columns stay.
        val major = TimetableUtils.removeMinorStops(timetable)
        assertEquals(listOf("a", "c"), major.waypoints!!.map { it.href })
        assertEquals(listOf(listOf("07:00", "08:00"), listOf("07:10", "08:10")), TimetableUtils.calculateTimetableTimes(major))
    }
}
