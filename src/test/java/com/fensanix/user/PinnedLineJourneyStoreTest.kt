/*
 * Checks PinnedLineJourneyHelper's database on a current and a first-version file. journey builds
 * a journey with derived shapes and vehicles links and two stop visits. The first test stores an
 * unexpired and an expired journey and expects only the unexpired one back, with its links, visit
 * names and alert flag intact. The second test writes a version 1 database by hand at the helper's
 * path before the helper opens it, so the helper must upgrade it before adding and reading work.
 */
package com.fensanix.user

import android.database.sqlite.SQLiteDatabase
import com.fensanix.features.linejourney.api.PinnedLineJourney
import com.fensanix.features.linejourney.api.PinnedLineStopVisit
import com.fensanix.moose.ui.helper.PinnedLineJourneyHelper
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The pinned journeys store gives journeys back with their links and visits, purges expired ones and upgrades old files. */
@RunWith(RobolectricTestRunner::class)
class PinnedLineJourneyStoreTest {
    /**
     * The two visits fall 20 and 10 minutes before expiry, and only the second has its alert set,
     * so the read-back shows whether the visits' order and flags survive.
     */
    private fun journey(link: String, expiry: DateTime) = PinnedLineJourney(
        journeyLink = link, shapesLink = "$link/shapes", vehiclesLink = "$link/vehicles", lineTitle = "12",
        expiryDateTime = expiry, href = "network/stops/a",
        stopVisits = arrayListOf(
            PinnedLineStopVisit("High Street", "network/stops/a", "bus", LatLng(51.5, -0.1), expiry.minusMinutes(20), false),
            PinnedLineStopVisit("Station", "network/stops/b", "bus", LatLng(51.6, -0.2), expiry.minusMinutes(10), true)
        )
    )

    @Test
    fun storesJourneysAndPurgesExpiredOnes() {
        val helper = PinnedLineJourneyHelper(RuntimeEnvironment.getApplication())
        helper.addJourney(journey("network/journeys/1", DateTime.now().plusHours(1)))
        // This expiry lies one minute in the past, so getAllJourneys is expected to leave the
        // journey out.
        helper.addJourney(journey("network/journeys/0", DateTime.now().minusMinutes(1)))

        val journeys = helper.getAllJourneys()
        assertEquals(listOf("network/journeys/1"), journeys.map { it.journeyLink })
        with(journeys[0]) {
            assertEquals("network/journeys/1/vehicles", vehiclesLink)
            assertEquals("network/journeys/1/shapes", shapesLink)
            assertEquals(listOf("High Street", "Station"), stopVisits.map { it.stopName })
            assertEquals(true, stopVisits[1].hasAlert)
        }
    }

    @Test
    fun aFirstVersionDatabaseIsUpgraded() {
        val app = RuntimeEnvironment.getApplication()
        // The parent directory is created first because openOrCreateDatabase does not make missing
        // directories. The schema has only the journeys table with four columns.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("PinnedJourneys").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE journeys (journey_link TEXT NOT NULL, original_href TEXT NOT NULL, line_name TEXT NOT NULL, expiry_date_time LONG NOT NULL, PRIMARY KEY (journey_link))")
            // Storing version 1 means the helper opens an older file and goes through its upgrade,
            // rather than creating a new database.
            it.version = 1
        }
        val helper = PinnedLineJourneyHelper(app)
        helper.addJourney(journey("network/journeys/2", DateTime.now().plusHours(1)))
        assertEquals(listOf("network/journeys/2"), helper.getAllJourneys().map { it.journeyLink })
    }
}
