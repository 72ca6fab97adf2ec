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

/** J25: favourites made while signed in are stored and the stand-in holds the same list under one id. */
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
        waitUntil(10000) { UserRoutes.favourites(listId)?.let { "network/lines/12" in it && "network/stops/a" in it } == true }
        assertEquals(setOf(listId), UserRoutes.favouriteLists().keys)
        assertEquals(listId, favourites.listId)
    }
}
