package com.fensanix.user

import com.fensanix.api.ApiResponse
import com.fensanix.features.preferences.ui.activity.PreferencesActivity
import com.fensanix.user.di.userComponent
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.api.UserRoutes

/** J20: the preferences screen shows the signed-in user's opt-ins and saves a change to the API. */
@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { UserStandIn.start() }
    }

    @Test
    fun showsTheOptInsAndSavesAChange() {
        val users = userComponent(RuntimeEnvironment.getApplication()).userRepository
        users.saveLogin((runBlocking { users.login("ada@example.com", "correct-horse") } as ApiResponse.Success).data)

        val activity = Robolectric.buildActivity(PreferencesActivity::class.java).setup().get()
        val container = activity.binding.preferenceContainer
        waitUntil { container.childCount > 0 }
        val news = container.findViewById<SwitchMaterial>(R.id.pref_switch)
        assertEquals(false, news.isChecked)

        news.performClick()
        waitUntil { UserRoutes.preference("ada@example.com", "news") == true }
    }
}
