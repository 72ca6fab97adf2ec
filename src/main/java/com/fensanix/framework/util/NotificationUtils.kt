/*
 * Wraps NotificationCompat so callers build a notification for a channel and post it under an id.
 */
package com.fensanix.framework.util

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posting the app's notifications (the channels are created by the app at start). */
object NotificationUtils {
    @JvmStatic
    fun getNotificationBuilder(context: Context, channelId: String) = NotificationCompat.Builder(context, channelId)

    /**
     * Posting again with the same id replaces the notification already shown instead of adding
     * another one.
     */
    @JvmStatic
    fun sendNotification(context: Context, id: Int, notification: Notification) =
        NotificationManagerCompat.from(context).notify(id, notification)
}
