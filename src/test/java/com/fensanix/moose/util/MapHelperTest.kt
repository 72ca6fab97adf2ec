/*
 * Checks that MapHelper hands awaitMap the map of the fragment loaded last. Two
 * SupportMapFragments are attached to one themed activity and both are loaded through loadMap,
 * with the looper idled after the first load so its map callback has run. The second fragment's
 * map is then fetched directly and compared with everything awaitMap delivered. Because the
 * comparison is against a one-element list, a delivery from the first map, or a second delivery,
 * fails the test.
 */
package com.fensanix.moose.util

import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.preference.MapPreferences
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The planner's map helper: a map asked for after a new map fragment is loaded is that fragment's map. */
@RunWith(RobolectricTestRunner::class)
class MapHelperTest {
    @Test
    fun awaitMapAfterANewLoadGetsTheNewMap() {
        // The theme is set between build and setup, so it is in place before setup creates the
        // activity's views.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(com.fensanix.R.style.AppTheme) }.setup().get()
        val fragments = List(2) { SupportMapFragment() }
        // commitNow attaches each fragment at once, so both are in the activity before loadMap
        // uses them.
        fragments.forEach { activity.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val helper = MapHelper().apply { mapPreferences = MapPreferences(activity) }
        helper.loadMap(activity, fragments[0]) {}
        // Idling here lets the first load finish before the second load starts.
        ShadowLooper.idleMainLooper()

        helper.loadMap(activity, fragments[1]) {}
        val given = mutableListOf<GoogleMap>()
        helper.awaitMap { given += it }
        ShadowLooper.idleMainLooper()
        var second: GoogleMap? = null
        // The second fragment's map, fetched without MapHelper, is the expected value.
        fragments[1].getMapAsync { second = it }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(second), given)
    }
}
