/*
 * Checks the watch features end to end against one ApiStandIn kept for the whole class. Each test
 * first sets app state: the terms version, a favourite, or a granted permission with a simulated
 * location. It then either sends a WatchRequest through ask and reads the value that the matching
 * WatchDataListener decodes from the next broadcast, or builds a wearable activity and reads its
 * list. waitFor drives the main looper until a condition holds, and rows lays out a RecyclerView
 * so its bound row labels can be read.
 */
package com.fensanix.features.watch

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.features.watch.api.WatchDataListener
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.features.watch.api.helper.WatchDataHelper
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.moose.R
import com.fensanix.moose.di.MooseComponent
import com.fensanix.user.di.UserComponent
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandInRule

/** The watch side asks, the phone side answers over the in-process wear network, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class WatchTest {
    companion object {
        @ClassRule @JvmField val api = ApiStandInRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(what: () -> Boolean) {
        // 400 rounds with a 25 ms sleep bound the wait to roughly ten seconds plus idling time.
        // Unlike a plain timeout, running out throws, so the test fails right there.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun rows(activity: Activity, list: RecyclerView): List<String> {
        // Robolectric does not lay views out by itself. Measuring and laying out at 400 by 4000 px
        // makes the list bind rows, so childCount counts them; only rows that fit in 4000 px are
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 4000)
        // Every row must hold an android.R.id.text1 TextView, or the lookup returns null and this
        // throws.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
    }

    /** What the watch side broadcasts next for [listener], after [request] is sent to the phone. */
    private fun ask(listener: WatchDataListener, request: WatchRequest, data: ByteArray = ByteArray(0)): Any? {
        // The answer counts as arrived only once it is non-null, so a listener that decodes null
        // makes waitFor time out.
        var received: Any? = null
        // The receiver is registered before the request is sent, so an answer that arrives
        // straight away is not missed.
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                received = listener.data(intent)
            }
        }, listener.intentFilter())
        WatchConnectionHelper(app).sendRequestMessage(request, data)
        waitFor { received != null }
        return received
    }

    private fun acceptTerms() {
        // A terms version is required for any answer;
        // beforeTheTermsAreAcceptedTheAnswerIsTheTermsError skips this call and gets the error
        // instead.
        UserComponent.instance.termsPreference.version = "1"
    }

    @Test
    fun favouriteStopsReachTheWatchList() {
        acceptTerms()
        MooseComponent.instance.favouritesPreferences.favouriteAndSync("network/stops/s2", Stop::class.java)

        @Suppress("UNCHECKED_CAST")
        val links = ask(WatchDataListener.FAV_STOPS, WatchRequest.REQUEST_FAV_STOPS) as List<com.fensanix.api.model.Link>
        assertEquals(listOf("network/stops/s2"), links.map { it.href.substringAfter(api.url()) })

        val watch = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        val list = watch.findViewById<RecyclerView>(R.id.recycler)
        // The list turns visible only once its data has loaded, so reading rows before this would
        // see an empty list.
        waitFor { list.visibility == View.VISIBLE }
        assertEquals(listOf("Station Road"), rows(watch, list))
    }

    @Test
    fun nearbyStopsAreThoseAroundTheLocation() {
        acceptTerms()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // With the fine-location permission granted above, this gives the LocationManager a GPS
        // fix that the phone side's nearby query can use.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 53.9590
            longitude = -1.0812
        })

        // The answer is an array whose first element is the list of stops; the second element is
        // not checked.
        val (stops, _) = ask(WatchDataListener.NEARBY_STOPS, WatchRequest.REQUEST_NEARBY_STOPS) as Array<*>
        assertEquals(listOf("High Street", "Station Road"), (stops as List<*>).map { (it as Stop).commonName })
    }

    @Test
    fun stopSentToTheWatchShowsItsDepartures() {
        acceptTerms()
        val stop = Stop(commonName = "High Street", links = com.fensanix.api.StopLinks(com.fensanix.api.model.Link("network/stops/s1")))
        // sendStop leads to a started activity. Robolectric only records that start, so the
        // recorded intent is taken from the shadow and the activity is built from it.
        WatchDataHelper.sendStop(app, stop)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val watch = Robolectric.buildActivity(StopDeparturesWearableActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()

        val list = watch.findViewById<RecyclerView>(R.id.recycler)
        waitFor { list.visibility == View.VISIBLE }
        assertEquals(listOf("1 University", "2 Hospital", "2 Not in service", "1 City Centre"), rows(watch, list))
    }

    @Test
    fun beforeTheTermsAreAcceptedTheAnswerIsTheTermsError() {
        // No acceptTerms call here, so no terms version is stored and the watch shows the error
        // view instead of the list.
        val watch = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java).setup().get()
        val error = watch.findViewById<TextView>(R.id.error)
        waitFor { error.visibility == View.VISIBLE }
        assertEquals("You must first accept the app's terms", error.text.toString())
    }
}
