/*
 * Turns each ticketing event into one debug log line under the PuffinTracker tag. @JvmStatic lets
 * Java callers invoke these as plain statics.
 */
package com.fensanix.puffin.util

import android.app.Activity
import android.content.Context
import android.util.Log

/** Ticketing events (analytics stand-in: events are logged). */
object PuffinTracker {
    private const val TAG = "PuffinTracker"

    /**
     * Logs the activity's simple class name, so an activity of class TicketActivity gives the line
     * "page TicketActivity".
     */
    @JvmStatic fun currentPage(activity: Activity) = log("page ${activity.javaClass.simpleName}")
    @JvmStatic fun tappedBuyTicket(context: Context) = log("tapped buy ticket")
    @JvmStatic fun tappedHeartbeatRefresh(context: Context) = log("tapped heartbeat refresh")
    @JvmStatic fun tappedTicketAdvert(context: Context) = log("tapped ticket advert")
    @JvmStatic fun tappedTicketExpiryNotification() = log("tapped ticket expiry notification")
    @JvmStatic fun tappedHeartbeatNotification() = log("tapped heartbeat notification")
    @JvmStatic fun showedTicketExpiryNotification() = log("showed ticket expiry notification")
    @JvmStatic fun showedHeartbeatNotification() = log("showed heartbeat notification")

    /**
     * Every event funnels through here, so each appears in logcat at debug level.
     */
    private fun log(event: String) {
        Log.d(TAG, event)
    }
}
