/*
 * Checks the Twitter disruptions feed and its account filter against an ApiStandIn and a
 * TwitterStandIn started once for the class. Their addresses go into the api.url and
 * twitter4j.restBaseURL system properties before any activity is built. openFeed opens
 * DisruptionsActivity from the intent of the module's drawer item. waitFor drives the main looper,
 * shown lays a list out to read its rows, and texts gathers the text of every TextView under a
 * view. The last test points the Twitter property at a closed port and restores it afterwards, so
 * later tests still reach the running server.
 */
package com.fensanix.module.twitterdisruptions

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.framework.frameworkComponent
import com.fensanix.module.twitterdisruptions.filter.DisruptionsFilterActivity
import com.fensanix.twitter.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.api.ApiStandIn
import stubs.twitter.TwitterStandIn

/** The Twitter disruptions feed (multi mode, filter "#Disruption") and its account filter, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TwitterDisruptionsTest {
    companion object {
        lateinit var twitter: TwitterStandIn
        lateinit var api: ApiStandIn

        @BeforeClass @JvmStatic
        fun start() {
            api = ApiStandIn.start()
            System.setProperty("api.url", api.url())
            twitter = TwitterStandIn.start()
            System.setProperty("twitter4j.restBaseURL", twitter.url())
        }

        @AfterClass @JvmStatic
        fun stop() {
            twitter.stop()
            api.stop()
        }
    }

    /** Opens the feed from its drawer entry, as the app does. */
    private fun openFeed(): ActivityController<DisruptionsActivity> {
        val app = RuntimeEnvironment.getApplication()
        // first throws if no TwitterDisruptionsUiModule is registered, and the !! throws if that
        // module has no navigation item.
        val item = app.frameworkComponent().uiModules().first { it is TwitterDisruptionsUiModule }.navigationItem()!!
        return Robolectric.buildActivity(DisruptionsActivity::class.java, item.intent(app)).setup()
    }

    private fun waitFor(what: () -> Boolean) {
        // The same bounded wait as elsewhere: 400 rounds of idling and 25 ms sleeps, about ten
        // seconds, and then it throws.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (what()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun shown(activity: Activity, list: Int, text: Int): List<String> {
        val view = activity.findViewById<RecyclerView>(list)
        // Measuring and laying out at 1000 by 5000 px makes the RecyclerView bind its rows, so
        // childCount is the number of rows shown that fit.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1000, 5000)
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    /**
     * The walk is depth-first through ViewGroups and collects every TextView's text. This way a
     * message in a view with no known id, such as a snackbar, can still be found.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun feedListsFilteredTweetsNewestFirstWithoutReplies() {
        val feed = openFeed().get()
        waitFor { feed.findViewById<View>(R.id.tweets).visibility == View.VISIBLE }

        assertEquals(listOf("Trams not running between Hill St and Quay", "Route 4 diverted via Mill Road due to roadworks",
            "Line 2 delays of up to 10 minutes"), shown(feed, R.id.tweets, R.id.tweet_text))
    }

    @Test
    fun deselectingAnAccountRemovesItsTweets() {
        val controller = openFeed()
        val feed = controller.get()
        waitFor { feed.findViewById<View>(R.id.tweets).visibility == View.VISIBLE }

        shadowOf(feed).clickMenuItem(R.id.action_filter)
        // The menu click only records the started intent, so the filter activity is built from
        // that intent.
        val filter = Robolectric.buildActivity(DisruptionsFilterActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        waitFor { filter.findViewById<View>(R.id.usernames).visibility == View.VISIBLE }
        val rows = filter.findViewById<RecyclerView>(R.id.usernames)
        // The row index comes from the laid-out labels. If the account is missing, indexOf gives
        // -1, getChildAt returns null and the click throws.
        val trams = shown(filter, R.id.usernames, R.id.tweet_username).indexOf("@Fensanix_Trams")
        rows.getChildAt(trams).performClick()

        // The pause and resume cycle is what the test relies on to make the feed pick up the
        // changed filter before the list is read again.
        controller.pause().resume()
        waitFor { feed.findViewById<View>(R.id.tweets).visibility == View.VISIBLE }
        assertEquals(listOf("Route 4 diverted via Mill Road due to roadworks"), shown(feed, R.id.tweets, R.id.tweet_text))
    }

    @Test
    fun standInDownShowsTheError() {
        // Starting and at once stopping a TwitterStandIn gives a url with nothing listening, so
        // every request to it fails.
        val down = TwitterStandIn.start().also { it.stop() }
        System.setProperty("twitter4j.restBaseURL", down.url())
        try {
            val feed = openFeed().get()
            // The error text is looked for anywhere in the window's views, since it is not shown
            // in a view with a fixed id.
            waitFor { feed.getString(R.string.tweet_error) in texts(feed.window.decorView) }
            assertTrue(feed.findViewById<View>(R.id.tweets).visibility != View.VISIBLE)
            assertEquals(feed.getString(R.string.twitter_disruptions_title), feed.title)

            // the feed's error snackbar (up until Retry) does not hold back the filter screen's own error
            shadowOf(feed).clickMenuItem(R.id.action_filter)
            val filter = Robolectric.buildActivity(DisruptionsFilterActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
            assertEquals(feed.getString(R.string.twitter_filter_title), filter.title)
            waitFor { filter.getString(R.string.generic_unknown_error) in texts(filter.window.decorView) }
        } finally {
            // This runs even when an assertion fails, so the other tests keep the running server's
            // address.
            System.setProperty("twitter4j.restBaseURL", twitter.url())
        }
    }
}
