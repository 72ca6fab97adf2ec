package com.fensanix.features.explore

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.fensanix.R
import com.fensanix.config.ConfigLoader
import com.fensanix.config.api.Config
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** J3: the home screen's map with the stand-in's vehicles and stops, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class ExploreMapTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()

        /** Runs the main looper until [done] (the stand-in answers on other threads). */
        fun waitFor(done: () -> Boolean) {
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
            val point = activity.map!!.projection.toScreenLocation(marker.position)
            val view = activity.findViewById<View>(R.id.explore_map)
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, point.x.toFloat(), point.y - 4f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, point.x.toFloat(), point.y - 4f, 0))
        }

        /** The home screen, started as the launcher starts it. */
        fun launch(): ExploreActivity {
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            return Robolectric.buildActivity(ExploreActivity::class.java, intent).setup().get()
        }
    }

    /** The home screen after the config's passengerDisruptions flag is set (as a newer config). */
    private fun launchWithFlag(on: Boolean): ExploreActivity {
        val loader = ConfigLoader.getInstance()
        val config = loader.config
        loader.config = Config(99, config.centre, config.boundingBox, config.features + ("passengerDisruptions" to on))
        return launch().also { activity -> waitFor { activity.map?.markers?.isNotEmpty() == true } }
    }

    @Test
    fun mapShowsTheViewportsVehiclesAndStopsAndOpensThem() {
        val activity = launch()
        waitFor { activity.map?.markers?.size == 4 }
        val map = activity.map!!
        assertEquals(setOf("bus-101", "bus-202", "High Street", "Station Road"), map.markers.map { it.title }.toSet())

        tap(activity, map.markers.first { it.title == "bus-101" })
        waitFor { map.polylines.isNotEmpty() }
        assertEquals(3, map.polylines.single().points.size)

        tap(activity, map.markers.first { it.title == "High Street" })
        waitFor { activity.findViewById<TextView>(R.id.name)?.text == "High Street" }
        assertEquals("City Centre", activity.findViewById<TextView>(R.id.locality).text)
        assertTrue(activity.findViewById<View>(R.id.bottom_sheet).isShown)
    }

    @Test
    fun networkAlertBannerFollowsThePassengerDisruptionsFlag() {
        assertNotNull(launchWithFlag(true).findViewById(R.id.network_alert))
        assertNull(launchWithFlag(false).findViewById(R.id.network_alert))
    }
}
