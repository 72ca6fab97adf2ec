/*
 * Test helpers: one logs in through the user component's repository, blocking on the call, and
 * saves what it returns; the other drains the main looper every 20 ms until a condition holds,
 * failing the test on timeout.
 */
package com.fensanix.user

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import com.fensanix.api.ApiResponse
import com.fensanix.user.di.userComponent
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** Signs the app in as the stand-in's user. */
fun signInAsTheStandInUser() {
    val users = userComponent(RuntimeEnvironment.getApplication()).userRepository
    // A login that does not return ApiResponse.Success makes the cast throw.
    users.saveLogin((runBlocking { users.login("ada@example.com", "correct-horse") } as ApiResponse.Success).data)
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
