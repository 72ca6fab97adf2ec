/*
 * Sends each sign-in attempt to Tracker as login_attempt, with its outcome and a nullable user ID.
 */
package com.fensanix.user.util

import com.fensanix.framework.util.tracking.Tracker

/** Sign-in events (logged through Tracker). */
object UserTracker {
    @JvmStatic
    fun trackLoginAttempt(success: Boolean, userId: String?) = Tracker.log("login_attempt", success, userId)
}
