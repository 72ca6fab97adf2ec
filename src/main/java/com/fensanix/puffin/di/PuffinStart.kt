/*
 * Performs three start-up steps in a fixed order, none of which reads PuffinComponent.
 */
package com.fensanix.puffin.di

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.fensanix.features.notifications.api.TicketNotificationUtils
import com.fensanix.features.notifications.api.service.TicketRefreshWorker
import com.fensanix.puffin.R
import com.fensanix.puffin.util.TicketsDatabase_Factory

/** Ticketing's part of the app start: the notification channel, the legacy store migration and the periodic refresh. */
fun startPuffin(context: Context) {
    // Notification channels exist only from API 26 (O); older platforms post notifications without
    // one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.getSystemService(NotificationManager::class.java).createNotificationChannel(
            NotificationChannel(
                TicketNotificationUtils.TICKET_NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.notification_channel_tickets),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }
    // apply returns the database itself, so close() runs on the same instance once
    // migrateTickets() returns, before the refresh is started.
    TicketsDatabase_Factory.newInstance(context).apply { migrateTickets() }.close()
    TicketRefreshWorker.wakeUpAndRefreshTickets(context)
}
