package com.fensanix.user

import com.fensanix.features.preferences.ui.activity.PreferencesActivity
import com.fensanix.user.di.userComponent
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.api.ApiStandInRule
import stubs.api.UserRoutes

/** The preferences screen shows the signed-in user's opt-ins and saves a change to the API. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    companion object {
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    @Test
    fun showsTheOptInsAndSavesAChange() {
        signInAsTheStandInUser()

        val activity = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        assertEquals(activity.getString(R.string.menu_preferences), activity.title)
        val container = activity.binding.preferenceContainer
        waitUntil { container.childCount > 0 }
        val news = container.findViewById<SwitchMaterial>(R.id.pref_switch)
        // findViewById returns the first pref_switch in the container, which the test treats as
        // the news opt-in.
        assertEquals(false, news.isChecked)

        news.performClick()
        waitUntil { UserRoutes.preference("ada@example.com", "news") == true }
    }
}
