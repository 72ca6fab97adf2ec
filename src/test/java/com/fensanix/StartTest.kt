/*
 * Launches the app's entry points under Robolectric against a local API server shared by the whole
 * class, asserts on what they show, and saves PNG screenshots. The phone test finds its activity
 * from the manifest's launcher intent. The watch test sets its data through MooseComponent and
 * UserComponent before launching. Both tests draw through screenshot.
 */
package com.fensanix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.model.Link
import com.fensanix.features.favourites.api.FavouritesApiLinks
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity
import com.fensanix.moose.R
import com.fensanix.moose.di.MooseComponent
import com.fensanix.user.di.UserComponent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.api.ApiStandInRule
import java.io.File

/** The app's start against the API stand-in: the manifest's Application, then its launcher screen. Saves a screenshot and prints the drawer.
 *  The watch app's start beside it: its first screen, the favourite stops. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    @Test
    fun startsOnTheHomeScreenWithItsDrawer() {
        val context = RuntimeEnvironment.getApplication()
        // The class name comes from the manifest at run time, so the test follows whichever
        // activity is marked as launcher. The cast below fails if that activity is not a
        // NavigationDrawerBaseActivity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get() as NavigationDrawerBaseActivity

        val items = activity.menuItems().map { it.title(activity) }
        println("Drawer: $items")
        assertTrue(items.isNotEmpty())
        // Ties the adapter to menuItems(): every drawer item has exactly one row.
        assertEquals(items.size, activity.navigationList.adapter!!.itemCount)

        activity.drawerLayout.openDrawer(activity.navigationList, false)
        screenshot(activity, "start.png", 480, 800)
    }

    /** The watch app's start: its first screen lists the favourite stops that the phone side (WatchListenerService) hands on. */
    @Test
    fun watchStartsOnTheFavouriteStopsSetOnThePhone() {
        val context = RuntimeEnvironment.getApplication()
        // Set on the shared, lazily built TermsPreference before launch, so readers going through
        // UserComponent.instance see version "1".
        UserComponent.instance.termsPreference.version = "1"
        // Stored on the phone as an account sync stores them: the watch holds no copy, so it asks WatchListenerService
        MooseComponent.instance.favouritesPreferences.store(FavouritesApiLinks(stops = arrayListOf(Link("network/stops/s1"), Link("network/stops/s2"))))

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, FavouriteStopsWearableActivity::class.java)
        val activity = Robolectric.buildActivity(FavouriteStopsWearableActivity::class.java, launch).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        // Polls until the list turns visible, for up to 400 rounds of idling the main looper and
        // sleeping 25 ms each, about 10 s (400 x 25 ms = 10000 ms). The sleep gives work off the
        // main thread time to post back. If the list never shows, the loop ends and the checks
        // below run anyway.
        for (i in 1..400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.visibility == View.VISIBLE) break
            Thread.sleep(25)
        }

        screenshot(activity, "watch.png", 320, 320)
        // childCount covers only attached rows, so the names are read after screenshot has laid
        // the window out at 320x320. Sorting makes the check independent of row order.
        val stops = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(android.R.id.text1).text.toString() }
        println("Favourite stops: $stops")
        assertEquals(listOf("High Street", "Station Road"), stops.sorted())
    }

    /** Lays out [activity]'s window at [width] x [height] and saves it to target/screenshots/[name]. */
    private fun screenshot(activity: Activity, name: String, width: Int, height: Int) {
        val root = activity.window.decorView
        // EXACTLY specs force the window to the given size whatever its content asks for, so each
        // image has fixed dimensions.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }
}
