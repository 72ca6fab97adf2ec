package com.fensanix.user

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import stubs.api.ApiStandIn

/** The API stand-in the user-area tests point the app at (started once). */
object UserStandIn {
    val server: ApiStandIn by lazy { ApiStandIn.start().also { System.setProperty("api.url", it.url()) } }

    fun start() = server
}

/** Runs the main looper until [condition] holds (the API answers on other threads). */
fun waitUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("Timed out waiting")
}
