/*
 * Unit-checks the rules behind the departure board without opening any screen:
 * getVisitsWithDepartures on StopVisitsApiEmbeds, and DepartureBoardUtils.dueText. Both run
 * against a fixed now, so the expected text does not drift with the clock. The Robolectric runner
 * supplies the context from which dueText reads its strings.
 */
package com.fensanix.features.departureboard

import com.fensanix.api.StopVisit
import com.fensanix.api.StopVisitsApiEmbeds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The rules the departure board rests on: which visits it lists, in what order, and how their times read. */
@RunWith(RobolectricTestRunner::class)
class DepartureRulesTest {
    /**
     * A fixed instant; inMinutes offsets it by whole minutes, e.g. inMinutes(12) is now plus
     * 720000 ms.
     */
    private val now = Date(1_800_000_000_000)
    private fun inMinutes(minutes: Int) = Date(now.time + minutes * 60_000L)

    @Test
    fun listsOnlyVisitsWithADepartureSoonestFirstTakingTheLiveTime() {
        val visits = StopVisitsApiEmbeds(arrayListOf(
            StopVisit("late", inMinutes(20)),
            StopVisit("no time"),
            StopVisit("live", aimedDepartureTime = inMinutes(2), expectedDepartureTime = inMinutes(30)),
            StopVisit("soon", inMinutes(5))
        ))
        // live sorts by its expected time of 30 min rather than its aimed 2 min, so it comes last;
        // the visit with no time is dropped.
        assertEquals(listOf("soon", "late", "live"), visits.getVisitsWithDepartures().map { it.destinationName })
    }

    @Test
    fun dueTimeReadsDueThenMinutesThenClockTime() {
        val context = RuntimeEnvironment.getApplication()
        // Anything less than a minute ahead, 59 s here, or already past, 30 s ago here, reads as
        // Due.
        assertEquals("Due", DepartureBoardUtils.dueText(context, Date(now.time + 59_000), now))
        assertEquals("Due", DepartureBoardUtils.dueText(context, Date(now.time - 30_000), now))
        assertEquals("12 min", DepartureBoardUtils.dueText(context, inMinutes(12), now))
        assertEquals("59 min", DepartureBoardUtils.dueText(context, inMinutes(59), now))
        // At exactly 60 minutes the text switches from minutes to the clock time, formatted as
        // HH:mm in the default locale.
        assertEquals(SimpleDateFormat("HH:mm", Locale.getDefault()).format(inMinutes(60)), DepartureBoardUtils.dueText(context, inMinutes(60), now))
    }
}
