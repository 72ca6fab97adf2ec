/*
 * Posts the two ticket notifications, expiry and heartbeat, on one shared channel. Each send
 * method records the event with PuffinTracker and builds a PendingIntent that opens the ticket
 * list. It then builds the notification through NotificationUtils with the same icon and
 * auto-cancel setup, and posts it under its own fixed id. The methods differ only in the tracker
 * call, intent source, request code, strings and notification id.
 */
package com.fensanix.features.notifications.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fensanix.features.tickets.legacy.MyTicketListUtils;
import com.fensanix.framework.util.NotificationUtils;
import com.fensanix.puffin.R;
import com.fensanix.puffin.util.PuffinTracker;

public final class TicketNotificationUtils {

    /**
     * Public so other code can refer to the channel; both notifications are built on it.
     */
    public static final String TICKET_NOTIFICATION_CHANNEL_ID = "ticket_channel";
    /**
     * The two ids differ, so an expiry notification and a heartbeat notification are posted as
     * separate entries and are not merged.
     */
    private static final int TICKET_EXPIRY_NOTIFICATION_ID = 96369;
    private static final int HEARTBEAT_NOTIFICATION_ID = 96370;

    private TicketNotificationUtils() {
        // private constructor to prevent instantiating
    }

    public static void sendTicketWillExpireNotification(Context context) {
        PuffinTracker.showedTicketExpiryNotification();
        int flag;
        // FLAG_IMMUTABLE exists only from API 23 (M), so older versions get FLAG_UPDATE_CURRENT
        // alone. That flag makes an existing matching PendingIntent take the extras of the new
        // intent instead of keeping stale ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        // Each notification has its own request code, so the two never share one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0,
                MyTicketListUtils.getTicketListIntentFromExpiryNotification(context),
                flag
        );

        // The same string feeds both the big-text style and the content text: the short text shows
        // when the notification is collapsed and the big text when it is expanded. Auto-cancel
        // removes the notification once it is tapped.
        Notification notification = NotificationUtils.getNotificationBuilder(context, TICKET_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_tickets)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.notification_ticket_will_expire_title))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_ticket_will_expire_content)))
                .setContentText(context.getString(R.string.notification_ticket_will_expire_content))
                .setContentIntent(pendingIntent)
                .build();

        NotificationUtils.sendNotification(context, TICKET_EXPIRY_NOTIFICATION_ID, notification);
    }

    public static void sendHeartbeatNotification(Context context) {
        PuffinTracker.showedHeartbeatNotification();
        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                1,
                MyTicketListUtils.getTicketListIntentFromHeartbeatNotification(context),
                flag
        );

        Notification notification = NotificationUtils.getNotificationBuilder(context, TICKET_NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_tickets)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.notification_heartbeat_title))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.notification_heartbeat_content)))
                .setContentText(context.getString(R.string.notification_heartbeat_content))
                .setContentIntent(pendingIntent)
                .build();

        NotificationUtils.sendNotification(context, HEARTBEAT_NOTIFICATION_ID, notification);
    }
}
