/*
 * Robolectric tests of search against a class-wide ApiStandInRule server. The first test follows
 * the explore screen's search action into SearchActivity, types terms, and checks the matching
 * result rows and the board that a picked stop opens. The second opens the search pager's lines
 * page, filters it, and checks that the filter survives a pause and resume. Waiting uses waitFor
 * from ExploreMapTest.
 */
package com.fensanix.features.search

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fensanix.R
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity
import com.fensanix.features.explore.ExploreMapTest.Companion.waitFor
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stubs.api.ApiStandInRule

/** The home screen's search: a typed term lists the matching stops and places; a picked stop opens its board. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    /** The names of the result rows (the feedback row shows no locality). */
    private fun shown(list: RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .filter { it.findViewById<View>(R.id.search_result_locality).isShown }
        .map { it.findViewById<TextView>(R.id.search_result_name).text.toString() }

    @Test
    fun typedTermListsTheMatchingStopsAndPlaces() {
        val home = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        // Calling onOptionsItemSelected with a RoboMenuItem triggers the action without inflating
        // the toolbar menu; the search screen is then built from the intent it started.
        home.onOptionsItemSelected(RoboMenuItem(R.id.action_explore_search))
        val intent = shadowOf(home).nextStartedActivity
        val search = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val box = search.findViewById<SearchView>(R.id.search_box)
        val list = search.findViewById<RecyclerView>(R.id.search_results)

        box.setQuery("station", false)
        waitFor { shown(list).size == 2 }
        // The results come back in this order, and "Station Road" is the one at child 0.
        assertEquals(listOf("Station Road", "Station Square"), shown(list))
        list.getChildAt(0).performClick()
        val board = shadowOf(search).nextStartedActivity
        assertEquals(StopDepartureBoardActivity::class.java.name, board.component!!.className)
        // Picking a stop passes its href in EXTRA_STOP_HREF.
        assertEquals("network/stops/s2", board.getStringExtra("EXTRA_STOP_HREF"))

        box.setQuery("zzz", false)
        // Even with nothing matching, the feedback row may remain; shown ignores it, so empty
        // means no results.
        waitFor { shown(list).isEmpty() }
    }

    @Test
    fun linesPageFiltersByTheTermAndKeepsTheFilterOnReturn() {
        // Set before the activity is built so the pager has a second page, the lines page at index
        // 1.
        BaseFrameworkApplication.SEARCH_FRAGMENT_PAGES = 2
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val search = controller.get()
        search.findViewById<ViewPager>(R.id.search_pager).currentItem = 1
        search.findViewById<SearchView>(R.id.search_box).setQuery("harbour", false)
        // Counts attached rows with a line_title, so header or other rows are not counted.
        val lines = { search.findViewById<RecyclerView>(R.id.lines)!!.let { list -> (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.line_title) != null } } }
        waitFor { lines() == 1 }

        // Pause and resume, then idling, run whatever the screen does on return before the count
        // is read again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, lines())
    }
}
