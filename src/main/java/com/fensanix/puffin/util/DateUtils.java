/*
 * Turns the time since the last refresh into a short localized message that names only the largest
 * non-zero unit, or a fixed string for "now" and for a refresh date in the future.
 */
package com.fensanix.puffin.util;

import android.content.Context;

import com.fensanix.puffin.R;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public final class DateUtils {

    private DateUtils() {}

    public static String getHeartbeatLastConnectedText(Context context, DateTime lastRefreshDate) {
        DateTime now = new DateTime();
        // A refresh date ahead of the device clock yields the unknown text, and this check also
        // keeps the Interval below from throwing for an end before its start.
        if (now.isBefore(lastRefreshDate)) {
            return context.getString(R.string.heartbeat_refreshed_unknown);
        }
        Interval interval = new Interval(lastRefreshDate, now);
        Period period = interval.toPeriod(PeriodType.dayTime());
        int days = period.getDays();
        int hours = period.getHours();
        int minutes = period.getMinutes();

        // Only the largest unit is shown: 1 d 5 h gives the day plural with 1, 0 d 2 h 40 m gives
        // the hour plural with 2, and under one minute gives the "now" string; the count is passed
        // twice, once to choose the plural form and once as the format argument.
        if (days > 0) {
            return context.getResources().getQuantityString(R.plurals.heartbeat_refreshed_day, days, days);
        } else if (hours > 0) {
            return context.getResources().getQuantityString(R.plurals.heartbeat_refreshed_hour, hours, hours);
        } else if (minutes > 0) {
            return context.getResources().getQuantityString(R.plurals.heartbeat_refreshed_min, minutes, minutes);
        } else {
            return context.getString(R.string.heartbeat_refreshed_now);
        }
    }
}
