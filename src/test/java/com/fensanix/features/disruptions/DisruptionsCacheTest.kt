/*
 * Checks when DisruptionsDatabaseSource keeps or drops an alert, and that saving marks the cache
 * fresh. An alert is kept while any of its active periods is open or still to come, and dropped
 * once every period has ended. Each run opens the source on a new temporary directory, so the
 * cache starts empty and stale.
 */
package com.fensanix.features.disruptions

import com.fensanix.api.ApiResponse
import com.fensanix.api.DateRange
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds
import com.fensanix.features.disruptions.api.source.DisruptionsDatabaseSource
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Nitrite cache of alerts: alerts whose periods have all ended are dropped; the cache goes stale. */
class DisruptionsCacheTest {
    private fun alert(id: String, vararg periods: DateRange) = DisruptionAlert(id, id, activePeriods = periods.toList())

    /**
     * Periods are given in days from now; a null toDays leaves the period without an end, as in
     * the open alert.
     */
    private fun period(fromDays: Int, toDays: Int?) = DateRange(
        DateTime.now().plusDays(fromDays).toString(), toDays?.let { DateTime.now().plusDays(it).toString() })

    @Test
    fun savingDropsOnlyAlertsWhoseEveryPeriodEnded() = runBlocking {
        val source = DisruptionsDatabaseSource.getInstance(Files.createTempDirectory("disruptions").toString())
        assertTrue(source.isStale())

        // ended-then-again has one period in the past and one in the future, so a single
        // unfinished period is enough to keep it.
        source.saveDisruptions(DisruptionsResponseEmbeds(listOf(
            alert("ended", period(-10, -5)),
            alert("ended-then-again", period(-10, -5), period(2, 4)),
            alert("open", period(-1, null)),
            alert("running", period(-1, 1))
        )))

        // The ids are sorted before comparing, so the order in which the cache returns alerts does
        // not matter.
        val saved = (source.getDisruptions() as ApiResponse.Success).data.embeds!!.alerts!!.map { it.id }.sorted()
        assertEquals(listOf("ended-then-again", "open", "running"), saved)
        assertFalse(source.isStale())
        source.close()
    }
}
