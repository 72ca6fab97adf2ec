/*
 * Checks the navigation drawer of this build on the explore screen. No favourites module or app
 * shortcuts are registered, and the last entry is the help link. Tapping that entry starts a view
 * intent for the help page.
 */
package com.fensanix

import android.content.Intent
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.favourites.di.FavouritesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.navigationdrawer.model.LinkItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @Test
    fun drawerHasTheHelpLinkAndNoFavourites() {
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        val component = activity.frameworkComponent()
        assertTrue(component.uiModules().none { it is FavouritesUiModule })
        assertTrue(component.appShortcuts().isEmpty())

        val items = activity.menuItems()
        val help = items.last() as LinkItem
        assertEquals(997, help.order)
        assertEquals(activity.getString(R.string.menu_help), help.title(activity))

        activity.drawerLayout.openDrawer(activity.navigationList, false)
        val list = activity.navigationList
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 600x2000 first. Without that, findViewHolderForAdapterPosition returns null and
        // !! fails.
        list.measure(0, 0); list.layout(0, 0, 600, 2000)
        list.findViewHolderForAdapterPosition(items.size - 1)!!.itemView.findViewById<android.view.View>(R.id.bg).performClick()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // hands back the intent the click sent.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://help.transit.example/support/solutions", opened.dataString)
    }
}
