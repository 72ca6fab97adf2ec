package com.fensanix.user

import com.fensanix.api.Stop
import com.fensanix.features.lines.api.Line
import com.fensanix.moose.di.mooseComponent
import com.fensanix.user.di.userComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiStandInRule
import stubs.api.UserRoutes

/** Favourites made while signed in are stored and the stand-in holds the same list under one id, changes made during an upload included. */
@RunWith(RobolectricTestRunner::class)
class FavouritesSyncTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    @Test
    fun favouritesAreStoredAndSyncedUnderOneListId() {
        signInAsTheStandInUser()

        val favourites = mooseComponent().favouritesPreferences
        favourites.favouriteAndSync("network/lines/12", Line::class.java)
        favourites.favouriteAndSync("network/stops/a", Stop::class.java)
        assertTrue(favourites.isFavourite("network/lines/12") && favourites.isFavourite("network/stops/a"))

        val listId = favourites.listId
        // UserRoutes.favourites gives null until the list exists, hence the comparison with true.
        waitUntil(10000) { UserRoutes.favourites(listId)?.let { "network/lines/12" in it && "network/stops/a" in it } == true }
        assertEquals(setOf(listId), UserRoutes.favouriteLists().keys)
        assertEquals(listId, favourites.listId)

        // a favourite made while an upload's answer is still on its way stays, and goes up next
        favourites.favouriteAndSync("network/lines/7", Line::class.java)
        // This loop polls every 20 ms and does not fail at its deadline. It only times the next
        // favourite to follow the upload of network/lines/7 closely.
        val end = System.currentTimeMillis() + 10000
        while (UserRoutes.favourites(listId)?.contains("network/lines/7") != true && System.currentTimeMillis() < end) Thread.sleep(20)
        favourites.favouriteAndSync("network/lines/9", Line::class.java)
        waitUntil(10000) { UserRoutes.favourites(listId)?.contains("network/lines/9") == true }
        // The local store still holds the later favourite after the upload's answer came back.
        assertTrue(favourites.isFavourite("network/lines/9"))
    }
}
