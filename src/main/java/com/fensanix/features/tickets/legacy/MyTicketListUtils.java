/*
 * Builds launch intents for the ticket list from the app's component and tags each with boolean
 * extras that name its entry point. trackEvents later reads those extras from the intent that
 * opened the screen and reports notification taps. Tracking only fires when the intent passed to
 * trackEvents carries the keys the getters set.
 */
package com.fensanix.features.tickets.legacy;

import android.content.Context;
import android.content.Intent;

import com.fensanix.puffin.di.PuffinModuleProviderKt;
import com.fensanix.puffin.util.PuffinTracker;

/**
 * Builds the intents that open the ticket list and tracks how the list was opened
 */
public final class MyTicketListUtils {

    /**
     * The getters set these intent extra keys, and trackEvents reads them back to tell how the
     * ticket list was opened (the ticket screen also reads the expiry one).
     */
    private static final String EXTRA_WIDGET_LAUNCH = "EXTRA_WIDGET_LAUNCH";

    public static final String EXTRA_EXPIRY_NOTIFICATION_LAUNCH = "EXTRA_EXPIRY_NOTIFICATION_LAUNCH";

    private static final String EXTRA_HEARTBEAT_NOTIFICATION_LAUNCH = "EXTRA_HEARTBEAT_NOTIFICATION_LAUNCH";

    private static final String EXTRA_MULTIPLE_TICKETS = "EXTRA_MULTIPLE_TICKETS";

    private MyTicketListUtils() {
        // static functions only
    }

    /**
     * Unlike the notification getters, this sets two flags on the same intent, marking both a
     * widget launch and multiple tickets.
     */
    public static Intent getTicketListIntentFromWidget(Context context) {
        Intent intent = PuffinModuleProviderKt.puffinComponent(context).ticketsUiModule().createTicketingIntent(context);
        intent.putExtra(EXTRA_WIDGET_LAUNCH, true);
        intent.putExtra(EXTRA_MULTIPLE_TICKETS, true);
        return intent;
    }

    public static Intent getTicketListIntentFromExpiryNotification(Context context) {
        Intent intent = PuffinModuleProviderKt.puffinComponent(context).ticketsUiModule().createTicketingIntent(context);
        intent.putExtra(EXTRA_EXPIRY_NOTIFICATION_LAUNCH, true);
        return intent;
    }

    public static Intent getTicketListIntentFromHeartbeatNotification(Context context) {
        Intent intent = PuffinModuleProviderKt.puffinComponent(context).ticketsUiModule().createTicketingIntent(context);
        intent.putExtra(EXTRA_HEARTBEAT_NOTIFICATION_LAUNCH, true);
        return intent;
    }

    /**
     * A null intent makes this return without tracking, and any missing extra reads as false, so
     * an intent not built by the getters tracks nothing.
     */
    public static void trackEvents(Intent loadedIntent, Context context, boolean isLoggedIn) {
        if (loadedIntent == null) return;

        boolean launchedFromWidget = loadedIntent.getBooleanExtra(EXTRA_WIDGET_LAUNCH, false);
        boolean launchedFromExpiryNotification = loadedIntent.getBooleanExtra(EXTRA_EXPIRY_NOTIFICATION_LAUNCH, false);
        boolean launchedFromHeartbeatNotification = loadedIntent.getBooleanExtra(EXTRA_HEARTBEAT_NOTIFICATION_LAUNCH, false);
        boolean hasMultipleTickets = loadedIntent.getBooleanExtra(EXTRA_MULTIPLE_TICKETS, false);

        // The two checks are independent, so an intent carrying both notification flags reports
        // both taps.
        if (launchedFromExpiryNotification) {
            PuffinTracker.tappedTicketExpiryNotification();
        }
        if (launchedFromHeartbeatNotification) {
            PuffinTracker.tappedHeartbeatNotification();
        }
    }

}
