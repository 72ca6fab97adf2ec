/*
 * Static helpers for the timetable screens: formatting a date for requests, finding a direction's
 * index in a list, and returning to the lines list.
 */
package com.fensanix.features.lines.ui.legacy;

import android.app.Activity;
import android.content.Intent;

import com.fensanix.features.lines.DirectionObject;
import com.fensanix.features.lines.ui.activity.LinesListActivity;

import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public final class LineUtils {

    private LineUtils() {
    }

    /**
     * Prints a four-digit year, two-digit month and two-digit day, zero-padded and joined by
     * hyphens.
     */
    public static String formatDateForApi(LocalDate date) {
        return DateTimeFormat.forPattern("yyyy-MM-dd").print(date);
    }

    /**
     * Compares hrefs with equals rather than object identity and returns the first match; with no
     * match or an empty list it returns 0, so callers fall back to the first direction.
     */
    public static int getDirectionChoice(List<DirectionObject> directionObjects, DirectionObject directionObject) {
        for (int i = 0; i < directionObjects.size(); i++) {
            if(directionObject.getHref().equals(directionObjects.get(i).getHref())) {
                return i;
            }
        }
        return 0;
    }

    public static void startTimetablesActivity(final Activity activity) {
        final Intent timetablesIntent = new Intent(activity, LinesListActivity.class);
        // CLEAR_TOP finishes any activities above an existing LinesListActivity in the task
        // instead of stacking another copy.
        timetablesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(timetablesIntent);
    }

}
