/*
 * Binds ticket expiry information to Android text views. One method picks between hiding the
 * status line, showing an expired label, and showing "expires" text with the expiry converted to
 * the device's default zone. The other splits the time left until expiry into days, hours, minutes
 * and seconds, writes each into its own view, and recolours every countdown view together. Both
 * methods are static and keep no state, and the countdown is computed from the current time on
 * each call, so it only advances when called again.
 */
package com.fensanix.puffin.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fensanix.features.tickets.api.TicketStatus;
import com.fensanix.features.tickets.api.UserTicket;
import com.fensanix.framework.util.DateTimeExtKt;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.puffin.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class ActivationStatusHelper {

    private ActivationStatusHelper() {}

    /**
     * Any status other than INACTIVE or EXPIRED falls to the last branch, which reads
     * latest.getExpiry(), so latest must be non-null there; the other two branches never touch it.
     */
    public static void setExpiryForTicket(Context context, UserTicket latest, TextView ticketActivationStatus, TicketStatus status) {
        if (status == TicketStatus.INACTIVE) {
            ticketActivationStatus.setVisibility(View.GONE);
        } else if (status == TicketStatus.EXPIRED) {
            ticketActivationStatus.setText(R.string.activity_my_ticket_list_ticket_expired);
            ticketActivationStatus.setVisibility(View.VISIBLE);
        } else {
            // Converting to the default zone makes the shown time follow the device's zone rather
            // than whatever zone the ticket's DateTime carries.
            DateTime localExpiry = latest.getExpiry().withZone(DateTimeZone.getDefault());
            String expiry = context.getString(R.string.activity_my_ticket_list_expiry_expires) + DateTimeExtKt.asAbsoluteDisplay(localExpiry, false);
            ticketActivationStatus.setText(expiry);

            ticketActivationStatus.setVisibility(View.VISIBLE);
        }
    }

    public static void setCountdown(Context context, UserTicket activeTicket, TextView countdownDays, TextView countdownHours, TextView countdownMinutes, TextView countdownSeconds, TextView countdownDisplayDays, TextView countdownDisplayHours, TextView countdownDisplayMinutes, TextView countdownDisplaySeconds, TextView colonOne, TextView colonTwo, TextView colonThree) {
        DateTime localExpiry = activeTicket.getExpiry().withZone(DateTimeZone.getDefault());
        DateTime now = new DateTime();

        // Joda's Interval throws IllegalArgumentException when the end is before the start, so
        // this must only be called while the ticket's expiry is still in the future.
        Interval interval = new Interval(now, localExpiry);

        // The dayTime period type has no years, months or weeks, so all whole days land in the
        // days field: 40 days 3 h 5 min 9 s gives days=40, hours=3, minutes=5, seconds=9, and
        // leftover milliseconds are dropped by the getters below.
        Period period = interval.toPeriod(PeriodType.dayTime());

        int days = period.getDays();
        int hours = period.getHours();
        int minutes = period.getMinutes();
        int seconds = period.getSeconds();

        countdownDays.setText(String.format(Locale.US, context.getString(R.string.countdown_format), days));
        countdownHours.setText(String.format(Locale.US, context.getString(R.string.countdown_format), hours));
        countdownMinutes.setText(String.format(Locale.US, context.getString(R.string.countdown_format), minutes));
        countdownSeconds.setText(String.format(Locale.US, context.getString(R.string.countdown_format), seconds));

        int color;

        // Less than one hour left switches every countdown view to the error colour: 0 d 0 h 59 m
        // uses error_primary, while 0 d 1 h 0 m keeps text_base1_primary.
        if (days == 0 && hours == 0) {
            color = ResourceExtKt.resolveColor(R.attr.error_primary, context);
        } else {
            color = ResourceExtKt.resolveColor(R.attr.text_base1_primary, context);
        }

        countdownDays.setTextColor(color);
        countdownDisplayDays.setTextColor(color);
        colonOne.setTextColor(color);
        countdownHours.setTextColor(color);
        countdownDisplayHours.setTextColor(color);
        colonTwo.setTextColor(color);
        countdownMinutes.setTextColor(color);
        countdownDisplayMinutes.setTextColor(color);
        colonThree.setTextColor(color);
        countdownSeconds.setTextColor(color);
        countdownDisplaySeconds.setTextColor(color);
    }
}
