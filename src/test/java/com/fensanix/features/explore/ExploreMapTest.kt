/*
 * Exercises the home screen's map end to end against the API of the class's server rule. It covers
 * vehicle and stop markers, a vehicle's route line, a stop's bottom sheet, timed vehicle refreshes
 * tied to the activity's life cycle, and the network alert banner under the passengerDisruptions
 * flag. Other test classes also use the companion's waitFor, tap and launch. Vehicle moves are
 * made by copying stubs/data to a temporary directory, editing its vehicles.json and pointing the
 * stubs.data system property at the copy; a finally block clears the property. The alert test
 * rewrites the cached alerts, so later launches read the changed alerts.
 */
package com.fensanix.features.explore

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.fensanix.R
import com.fensanix.api.ApiResponse
import com.fensanix.api.DateRange
import com.fensanix.config.ConfigLoader
import com.fensanix.config.api.Config
import com.fensanix.features.disruptions.api.source.DisruptionsDatabaseSource
import com.fensanix.features.disruptions.ui.activity.DisruptionDetailActivity
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.google.android.gms.maps.model.Marker
import java.io.File
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandInRule

/** The home screen's map with the stand-in's vehicles and stops, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreMapTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()

        /** Runs the main looper until [done] (the stand-in answers on other threads). */
        fun waitFor(done: () -> Boolean) {
            // Fails with an AssertionError after 60 s. Each pass runs posted main-thread work,
            // checks done, then sleeps 10 ms so the other threads can progress.
            val end = System.currentTimeMillis() + 60_000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                if (done()) return
                Thread.sleep(10)
            }
            throw AssertionError("timed out")
        }

        /** Taps [marker] on the home screen's map. */
        fun tap(activity: ExploreActivity, marker: Marker) {
            // The projection turns the marker's geographic position into screen pixels, so the
            // touch lands where the marker is drawn.
            val point = activity.map!!.projection.toScreenLocation(marker.position)
            val view = activity.findViewById<View>(R.id.explore_map)
            val time = SystemClock.uptimeMillis()
            // Down and up at the same point 20 ms apart form a tap rather than a long press; the
            // point is 4 px above the projected position.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y - 4f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, point.x.toFloat(), point.y - 4f, 0))
        }

        /** The home screen, started as the launcher starts it. */
        fun launch(): ExploreActivity {
            val context = RuntimeEnvironment.getApplication()
            // The launcher intent makes the start path match a launch from the launcher; !! fails
            // the test if the package declares no launcher activity.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            return Robolectric.buildActivity(ExploreActivity::class.java, intent).setup().get()
        }
    }

    /** The home screen after the config's passengerDisruptions flag is set (as a newer config). */
    private fun launchWithFlag(on: Boolean): ExploreActivity {
        // Replaces the singleton's config in place. Centre, bounding box and features are copied
        // from the current config with version 99; adding the pair to the map overrides any
        // existing passengerDisruptions entry.
        val loader = ConfigLoader.getInstance()
        val config = loader.config
        loader.config = Config(99, config.centre, config.boundingBox, config.features + ("passengerDisruptions" to on))
        // Waits for markers, so the screen has finished its first load before callers look for the
        // banner.
        return launch().also { activity -> waitFor { activity.map?.markers?.isNotEmpty() == true } }
    }

    @Test
    fun mapShowsTheViewportsVehiclesAndStopsAndOpensThem() {
        val activity = launch()
        // Four markers are expected: bus-101, bus-202, High Street and Station Road.
        waitFor { activity.map?.markers?.size == 4 }
        val map = activity.map!!
        assertEquals(setOf("bus-101", "bus-202", "High Street", "Station Road"), map.markers.map { it.title }.toSet())

        tap(activity, map.markers.first { it.title == "bus-101" })
        waitFor { map.polylines.isNotEmpty() }
        // The tapped vehicle's route is drawn as a single polyline of 3 points.
        assertEquals(3, map.polylines.single().points.size)

        tap(activity, map.markers.first { it.title == "High Street" })
        waitFor { activity.findViewById<TextView>(R.id.name)?.text == "High Street" }
        assertEquals("City Centre", activity.findViewById<TextView>(R.id.locality).text)
        assertTrue(activity.findViewById<View>(R.id.bottom_sheet).isShown)
    }

    @Test
    fun vehiclesMovedInTheDataMoveOnTheMapWithoutPanningWhileTheHomeScreenIsShown() {
        val context = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(ExploreActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        val activity = home.get()
        waitFor { activity.map?.markers?.size == 4 }
        // The copy is the one edited, so stubs/data itself stays unchanged; vehicles keeps the
        // original text for every edit.
        val data = Files.createTempDirectory("data").toFile().also { File("stubs/data").copyRecursively(it) }
        val vehicles = File("stubs/data/network/vehicles.json").readText()
        fun busAt(latitude: Double) = activity.map!!.markers.any { it.title == "bus-101" && it.position.latitude == latitude }
        // Each move rewrites the copy from the original text, so replacing 53.9600 always
        // succeeds, whatever the previous move was.
        fun moveBusTo(latitude: String) = File(data, "network/vehicles.json").writeText(vehicles.replace("53.9600", latitude))
        moveBusTo("53.9605")
        // Set after the first edit, so the next fetch already reads the copy with the bus at
        // 53.9605.
        System.setProperty("stubs.data", data.path)
        try {
            // Advancing the clock by one REFRESH_MILLIS brings on the next timed fetch.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VehiclesProvider.REFRESH_MILLIS))
            waitFor { busAt(53.9605) }

            // Another screen over the home screen, then the app in the background: no fetch.
            home.pause()
            moveBusTo("53.9610")
            // Three refresh intervals pass while paused and three more while stopped; the position
            // must stay at 53.9605 through both.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VehiclesProvider.REFRESH_MILLIS * 3))
            home.stop()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VehiclesProvider.REFRESH_MILLIS * 3))
            // Also gives the worker threads about 2 s of real time (100 passes of 20 ms), so a
            // fetch started by mistake would have had time to land.
            repeat(100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertTrue(busAt(53.9605))

            // Back on the home screen: fetched at once, then every 10 s again.
            home.restart().resume()
            // No clock advance comes before this wait, so the bus can only reach 53.9610 through a
            // fetch made on resume.
            waitFor { busAt(53.9610) }
            moveBusTo("53.9615")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VehiclesProvider.REFRESH_MILLIS))
            waitFor { busAt(53.9615) }
        } finally {
            System.clearProperty("stubs.data")
        }
    }

    @Test
    fun networkAlertBannerShowsTheActiveNetworkAlertWhileTheFlagIsOn() {
        val activity = launchWithFlag(true)
        waitFor { activity.findViewById<TextView>(R.id.alert_details_text)?.text == "Reduced service on the whole network on public holidays" }
        activity.findViewById<View>(R.id.alert_container).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(DisruptionDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("alert-network", detail.getStringExtra(DisruptionDetailActivity.EXTRA_DISRUPTION))

        // The cached alerts, none of them active yet: no banner.
        val cache = DisruptionsDatabaseSource.getInstance(activity.filesDir.path)
        runBlocking {
            val embeds = (cache.getDisruptions() as ApiResponse.Success).data.embeds!!
            // Every alert gets a period starting tomorrow with no end, so saving keeps the alerts
            // but none is active yet.
            embeds.alerts!!.forEach { it.activePeriods = listOf(DateRange(DateTime.now().plusDays(1).toString(), null)) }
            cache.saveDisruptions(embeds)
            // Everything runs inside runBlocking, so the save and read-back have finished before
            // the next launch.
            cache.getDisruptions()
        }
        // findViewById returns null only when no banner view exists at all, so a merely hidden
        // banner would fail this.
        assertNull(launchWithFlag(true).findViewById(R.id.network_alert))

        // With the flag off there is no banner, whatever the cached alerts hold.
        assertNull(launchWithFlag(false).findViewById(R.id.network_alert))
    }
}
