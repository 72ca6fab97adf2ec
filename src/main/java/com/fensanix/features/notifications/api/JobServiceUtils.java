/*
 * Decides, from notification settings and stored tickets, whether a ticket expiry or heartbeat
 * notification applies, reading both through the app component from
 * PuffinModuleProviderKt.puffinComponent. Both methods first run the same gate: notifications
 * allowed for the app, the matching feature preference on, and at least one stored ticket. Failing
 * any step logs a debug line and returns null, so callers must handle null from either method.
 */
package com.fensanix.features.notifications.api;

import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.fensanix.features.tickets.api.TicketStatus;
import com.fensanix.features.tickets.api.UserTicket;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.puffin.di.PuffinModuleProviderKt;
import com.fensanix.puffin.util.HeartbeatPreferences;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Hours;

public final class JobServiceUtils {

    private static final String TAG = JobServiceUtils.class.getSimpleName();

    private JobServiceUtils() {
        // private constructor to prevent instantiating
    }

    /**
     * Returns the active ticket with the earliest expiry among those spanning at least 72 whole
     * hours from activation, or null when no ticket qualifies.
     */
    public static UserTicket getTicketForNotification(Context context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Log.d(TAG, "notifications disabled for the app");
            return null;
        }
        if (!PuffinModuleProviderKt.puffinComponent(context).notificationPreferences().getTicketExpiryNotificationsEnabled()) {
            Log.d(TAG, "no ticket expiry notifications enabled");
            return null;
        }

        TicketsDatabaseSource ticketsDatabaseSource = PuffinModuleProviderKt.puffinComponent(context).ticketsDataSource();
        if (!ticketsDatabaseSource.userHasTickets()) {
            Log.d(TAG, "no tickets = no expiry notifications");
            return null;
        }

        List<UserTicket> allTickets = ticketsDatabaseSource.getTickets(false);

        List<UserTicket> ticketList = new ArrayList<>();
        for (UserTicket ticket : allTickets) {
            if (ticket.getStatusForTicket() == TicketStatus.ACTIVE && ticket.getActivationDate() != null) {
                //we only care about long lasting tickets
                DateTime start = ticket.getActivationDate();
                DateTime end = ticket.getExpiry();
                // hoursBetween counts only whole hours, so a span of 71 hours 59 minutes gives 71
                // and is dropped, while exactly 72 hours is kept.
                int hours = Hours.hoursBetween(start, end).getHours();
                if (hours >= 72) {
                    //only tickets valid for at least 72 hours
                    //between activation and expiry (including multi-day tickets)
                    ticketList.add(ticket);
                }
            }
        }

        if (ticketList.isEmpty()) {
            Log.d(TAG, "no long lasting active tickets");
            return null;
        } else {
            UserTicket targetTicket = ticketList.get(0);
            for (UserTicket ticket : ticketList) {
                // isAfter is strict, so on equal expiries the ticket found first stays; with
                // expiries 18:00, 09:00, 09:00 the second ticket wins. The first pass compares the
                // starting ticket with itself and changes nothing.
                if (targetTicket.getExpiry().isAfter(ticket.getExpiry())) {
                    //if targetTicket expires later than the ticket in the list we loop,
                    //we switch over to the ticket from the array which expires at an earlier stage
                    targetTicket = ticket;
                }
            }
            return targetTicket;
        }
    }

    /**
     * Returns the last refresh date plus the maximum seconds allowed before a refresh, or null
     * when a gate fails or no refresh date is stored.
     */
    public static DateTime getTimeForHeartbeatDisable(Context context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            Log.d(TAG, "notifications disabled for the app");
            return null;
        }

        if (!PuffinModuleProviderKt.puffinComponent(context).notificationPreferences().getHeartbeatNotificationsEnabled()) {
            Log.d(TAG, "heartbeat notifications disabled");
            return null;
        }

        TicketsDatabaseSource ticketsDatabaseSource = PuffinModuleProviderKt.puffinComponent(context).ticketsDataSource();
        if (!ticketsDatabaseSource.userHasTickets()) {
            Log.d(TAG, "no tickets = no heartbeat notifications");
            return null;
        }

        HeartbeatPreferences heartbeatPreferences = new HeartbeatPreferences(context);

        DateTime heartBeatStart = heartbeatPreferences.getLastRefreshDate();

        if (heartBeatStart == null) {
            Log.d(TAG, "no heartbeat start date");
            return null;
        }

        // For example, a last refresh at 10:00 with a maximum of 3600 seconds gives 11:00.
        return heartBeatStart.plusSeconds(HeartbeatPreferences.getMaximumSecondsBeforeRefresh());
    }
}
