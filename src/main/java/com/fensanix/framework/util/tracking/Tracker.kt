/*
 * Turns tracking calls into Logcat info lines tagged Tracker, each made of the event name followed
 * by its values, separated by spaces.
 */
package com.fensanix.framework.util.tracking

import android.app.Activity
import android.content.Context
import android.util.Log

/** App analytics: events are logged (no analytics service in this build). */
object Tracker {
    @JvmStatic
    fun currentPage(activity: Activity) = log("page", activity.javaClass.simpleName)

    @JvmStatic
    fun tappedInlineFeedback(context: Context) = log("tapped_inline_feedback")

    @JvmStatic
    fun log(event: String, vararg values: Any?) {
        // For example, `currentPage` from MainActivity logs "page MainActivity", and a null value
        // prints as "null".
        Log.i("Tracker", (listOf(event) + values).joinToString(" "))
    }
}
