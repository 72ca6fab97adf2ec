/*
 * Walks from the home screen's map to a stop's departure board and checks the board's rows, its
 * error state and its advert slot. It reuses launch, tap and waitFor from ExploreMapTest's
 * companion. MooseConstants.advertView is a shared static hook. The test makes it return a 1x1
 * view, and noAdverts puts back a factory returning null after every test, so the change does not
 * reach later tests.
 */
package com.fensanix.features.departureboard

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity
import com.fensanix.features.explore.ExploreMapTest.Companion.launch
import com.fensanix.features.explore.ExploreMapTest.Companion.tap
import com.fensanix.features.explore.ExploreMapTest.Companion.waitFor
import com.fensanix.moose.di.MooseConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandInRule
import stubs.api.ExploreRoutes
import java.time.Duration

/** A stop's departure board, opened from the stop's sheet on the home screen's map. */
@RunWith(RobolectricTestRunner::class)
class DepartureBoardTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    /** Line and destination of each row of the board. */
    private fun rows(board: StopDepartureBoardActivity): List<String> {
        val list = board.findViewById<RecyclerView>(R.id.visits)!!
        // A hidden list counts as having no rows, so waiting for three rows also waits for the
        // list to be shown again after the error state.
        if (!list.isShown) return emptyList()
        // Only children with a destination view count as departures; all other children are
        // skipped. Each row reads as name then destination, e.g. "2 Hospital".
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.destination) != null }
            .map { "${it.findViewById<TextView>(R.id.name).text} ${it.findViewById<TextView>(R.id.destination).text}" }
    }

    @After
    fun noAdverts() { MooseConstants.advertView = { _, _, _ -> null } }

    @Test
    fun boardListsTheStopsDeparturesInTimeOrderRefreshesAndRecoversFromAnError() {
        MooseConstants.advertView = { context, _, _ -> View(context).apply { layoutParams = ViewGroup.LayoutParams(1, 1) } }
        val home = launch()
        waitFor { home.map?.markers?.any { it.title == "High Street" } == true }
        tap(home, home.map!!.markers.first { it.title == "High Street" })
        waitFor { home.findViewById<View>(R.id.button_departures)?.isShown == true }
        home.findViewById<View>(R.id.button_departures).performClick()
        // The board is built from the intent that the departures button started.
        val controller = Robolectric.buildActivity(StopDepartureBoardActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val board = controller.get()

        waitFor { rows(board).size == 3 }
        assertEquals("High Street", board.findViewById<TextView>(R.id.stop_common_name).text)
        assertEquals(listOf("2 Hospital", "1 University", "1 City Centre"), rows(board))

        // The next automatic refresh meets an unavailable server: the error state shows ...
        ExploreRoutes.visitsFail = true
        // Advancing the clock by 21 s is relied on to pass the board's automatic refresh, and the
        // failing flag makes that refresh end in the error state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        waitFor { board.findViewById<View>(R.id.error_state).isShown }
        // ... and a later successful refresh clears it.
        ExploreRoutes.visitsFail = false
        // pause then resume is relied on to start a fresh fetch, instead of waiting on the clock
        // for the next timed refresh.
        controller.pause().resume()
        waitFor { !board.findViewById<View>(R.id.error_state).isShown && rows(board).size == 3 }
        // each refresh and resume shows a new advert in place of the last
        assertEquals(1, board.findViewById<ViewGroup>(R.id.advert_placeholder).childCount)
    }
}
