package com.fensanix.user

import android.view.View
import com.fensanix.R
import com.fensanix.di.appComponent
import com.fensanix.databinding.ActivityWhatsNewBinding
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import stubs.api.ApiStandInRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The releases screen lists the stand-in's releases; leaving it records the newest as seen. */
@RunWith(RobolectricTestRunner::class)
class ReleasesTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    @Test
    fun listsReleasesAndRecordsTheNewestAsSeen() {
        val controller = Robolectric.buildActivity(ReleasesActivity::class.java).setup()
        val list = (controller.get().binding as ActivityWhatsNewBinding).releases
        waitUntil { list.adapter!!.itemCount == 2 }

        // The last-seen time is read after the pause, since that is the point at which the screen
        // is expected to record it.
        controller.pause()
        val seen = controller.get().appComponent().whatsNewComponent().preferences().lastReleaseSeen()
        assertEquals(DateTime.parse("2026-12-01T09:00:00Z").millis, seen.millis)
    }

    @Test
    fun drawerMarksWhatsNewUntilItIsVisited() {
        val home = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        // If the menu has no what's-new item, item is -1 and the later view holder lookup returns
        // null, so the !! throws.
        val item = home.menuItems().indexOfFirst { (it as? FeatureMenuItem)?.menuId == R.id.menu_whats_new }
        fun openDrawer(): View {
            // Closing and then opening without animation, followed by a fresh measure and layout,
            // rebinds the rows, so the row read reflects the current highlight state.
            home.drawerLayout.closeDrawer(home.navigationList, false)
            home.drawerLayout.openDrawer(home.navigationList, false)
            home.navigationList.run { measure(0, 0); layout(0, 0, 600, 2000) }
            return home.navigationList.findViewHolderForAdapterPosition(item)!!.itemView
        }
        // the app's start fetches the releases: the stand-in's newest is unseen
        waitUntil { NavigationDrawerBaseActivity.highlightMenuIcon }
        assertEquals(View.VISIBLE, openDrawer().findViewById<View>(R.id.highlight).visibility)

        openDrawer().findViewById<View>(R.id.bg).performClick()
        // The click only records the started intent, so ReleasesActivity is built from it to
        // follow the drawer's own route.
        val releases = Robolectric.buildActivity(ReleasesActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        assertEquals(home.getString(R.string.menu_whats_new), releases.get().title)
        waitUntil { (releases.get().binding as ActivityWhatsNewBinding).releases.adapter!!.itemCount == 2 }
        releases.pause()
        // The drawer is opened again after the pause, so the row is rebound and shows the cleared
        // highlight.
        assertEquals(View.GONE, openDrawer().findViewById<View>(R.id.highlight).visibility)
    }
}
