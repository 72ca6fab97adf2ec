/*
 * Turns a tweet's creation time into a short label relative to now. Under an hour it gives a
 * pluralised minute count, under a day a pluralised hour count, and otherwise an English day of
 * week, day with ordinal ending, and month. getTwitterDateStamp chooses the branch, and
 * getExpandedDate builds the long form by asking getDayOfMonthSuffix, guarded by
 * checkValidDayOfMonth, for the ending.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Context;

import com.fensanix.twitter.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;

final class DateUtils {

    /**
     * SimpleDateFormat patterns for the abbreviated day name and the abbreviated month name used
     * in the expanded date.
     */
    private static final String DAY_OF_WEEK = "EEE";
    private static final String MONTH = "MMM";

    private DateUtils() {
        // no-op
    }

    static String getTwitterDateStamp(final DateTime twitterTime, final Context context) {
        final DateTime now = new DateTime();

        int minutes = Minutes.minutesBetween(twitterTime, now).getMinutes();
        // A tweet less than a minute old would read as zero minutes, so it is reported as one
        // minute instead.
        if (minutes == 0) {
            minutes = 1;
        }

        final int hours = Hours.hoursBetween(twitterTime, now).getHours();
        // Hours are checked before minutes. At 90 minutes old, hours is 1 and the hours plural
        // gets 1. At 45 minutes, the minutes plural gets 45. At 24 or more whole hours, the label
        // switches to the date form.
        if (hours >= 24) {
            return getExpandedDate(new LocalDate(twitterTime));
        } else if (minutes >= 60) {
            return context.getResources().getQuantityString(R.plurals.hours, hours, hours);
        } else {
            return context.getResources().getQuantityString(R.plurals.minutes, minutes, minutes);
        }
    }

    private static String getDayOfMonthSuffix(final int dayOfMonth) {
        if (checkValidDayOfMonth(dayOfMonth)) {
            // 11, 12 and 13 must be caught before the last-digit switch, which would otherwise
            // give 11st, 12nd and 13rd. With this check first, 21 gives st, 22 gives nd and 23
            // gives rd.
            if (dayOfMonth >= 11 && dayOfMonth <= 13) {
                return "th";
            }
            switch (dayOfMonth % 10) {
                case 1:
                    return "st";
                case 2:
                    return "nd";
                case 3:
                    return "rd";
                default:
                    return "th";
            }
        }
        // Days outside 1 to 31 get no suffix at all.
        return "";
    }

    private static String getExpandedDate(final LocalDate date) {
        // Locale.US keeps the day and month names in English so they match the English ordinal
        // endings. A day-of-month of 21 comes out as "Fri, 21st Mar" in shape.
        final SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat(DAY_OF_WEEK, Locale.US);
        final SimpleDateFormat monthFormat = new SimpleDateFormat(MONTH, Locale.US);

        return new StringBuilder()
                .append(dayOfWeekFormat.format(date.toDate())).append(", ")
                .append(date.getDayOfMonth())
                .append(getDayOfMonthSuffix(date.getDayOfMonth()))
                .append(" ")
                .append(monthFormat.format(date.toDate()))
                .toString();
    }

    private static boolean checkValidDayOfMonth(final int dayOfMonth) {
        return dayOfMonth >= 1 && dayOfMonth <= 31;
    }
}
