/*
 * Persists the instant of the last refresh, plus a database-cleared flag, in a private
 * SharedPreferences file and answers staleness questions from it. Until recordRefreshDate has run,
 * the stored value reads as 0, so timeTravel, warnUser and disableTravel all return false and
 * getLastRefreshDate returns null. The thresholds compare whole seconds between the stored instant
 * and the current device time.
 */
package com.fensanix.puffin.util;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class HeartbeatPreferences {

    private static final int MAXIMUM_SECONDS_BEFORE_WARNING = 10*60; // 10 minutes
    private static final int MAXIMUM_SECONDS_BEFORE_REFRESH = 3*24*60*60; // 3 days

    private static final String PREFERENCES_FILE = "heartbeat_preferences";

    private static final String DATABASE_CLEARED = "DATABASE_CLEARED";
    private static final String LAST_REFRESH_DATE = "LAST_REFRESH_DATE";

    private final SharedPreferences preferences;

    @Inject
    public HeartbeatPreferences(Context context) {
        preferences = context.getSharedPreferences("com.wearebase.puffin.mobileticketingui." + PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    /**
     * True when the stored refresh instant lies after the current device time, meaning the device
     * clock is behind the last refresh.
     */
    public boolean timeTravel() {
        long lastRefreshMillis = preferences.getLong(LAST_REFRESH_DATE, 0);
        if (lastRefreshMillis == 0) {
            return false;
        }
        DateTime now = new DateTime();
        DateTime lastRefreshDate = new DateTime(lastRefreshMillis);
        return now.isBefore(lastRefreshDate);
    }

    public boolean warnUser() {
        return hasItBeenMoreThan(MAXIMUM_SECONDS_BEFORE_WARNING);
    }

    /**
     * True once at least three days (259200 s) have passed since the last refresh.
     */
    public boolean disableTravel() {
        return hasItBeenMoreThan(MAXIMUM_SECONDS_BEFORE_REFRESH);
    }

    /**
     * apply() writes to disk asynchronously, but the new value is visible to the getters here
     * immediately.
     */
    public void recordRefreshDate(DateTime refreshed) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_REFRESH_DATE, refreshed.getMillis());
        editor.apply();
    }

    public DateTime getLastRefreshDate() {
        long lastRefreshTime = preferences.getLong(LAST_REFRESH_DATE, 0);
        if (lastRefreshTime == 0) {
            return null;
        } else {
            return new DateTime(lastRefreshTime);
        }
    }

    /**
     * Uses >=, so exactly 600 s after a refresh already counts as over the warning threshold; if
     * the clock is behind the stored time the difference is negative and the result is false.
     */
    private boolean hasItBeenMoreThan(int seconds) {
        long lastRefreshMillis = preferences.getLong(LAST_REFRESH_DATE, 0);
        if (lastRefreshMillis == 0) {
            return false;
        }
        DateTime uiLastUpdated = new DateTime();
        DateTime serviceLastUpdated = new DateTime(lastRefreshMillis);
        Seconds difference = Seconds.secondsBetween(serviceLastUpdated, uiLastUpdated);
        return (difference.getSeconds() >= seconds);
    }

    public boolean wasDatabaseCleared() {
        return preferences.getBoolean(DATABASE_CLEARED, false);
    }

    public void setDatabaseCleared(boolean cleared) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DATABASE_CLEARED, cleared);
        editor.apply();
    }

    /**
     * Removes both the refresh date and the cleared flag, returning every check to its no-data
     * default.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }

    public static int getMaximumSecondsBeforeRefresh() {
        return MAXIMUM_SECONDS_BEFORE_REFRESH;
    }

}
