/*
 * Static layout and data helpers behind TimetableAdapter. They cover dp sizes with minimums
 * converted to pixels by density, theme attributes for alternating rows, a waypoint-by-journey
 * grid of "HH:mm" strings, a search for the first upcoming column, and a filter that rebuilds a
 * timetable with only principle waypoints. The grid builder and the column search share the "-"
 * marker and the five-character time format, so changing one needs the same change in the other.
 */
package com.fensanix.features.lines.ui.adapter.timetable;

import com.fensanix.features.linejourney.api.Journey;
import com.fensanix.features.linejourney.api.JourneyEmbeds;
import com.fensanix.features.linejourney.api.Visit;
import com.fensanix.features.lines.Timetable;
import com.fensanix.features.lines.TimetableEmbeds;
import com.fensanix.features.lines.TimetableLinks;
import com.fensanix.features.lines.Waypoint;
import com.fensanix.moose.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

public final class TimetableUtils {

    private static final String TAG = "TimetableUtils";

    private static final float CONTENT_WIDTH = 75f;
    private static final float ROW_HEADER_TRUNCATED_WIDTH = 70f;

    private static final float MINIMUM_HEADER_HEIGHT = 34f;
    private static final float MINIMUM_CONTENT_HEIGHT = 32f;

    public enum RowHeaderState {
        expanded,
        truncated
    }

    private TimetableUtils() {

    }

    /**
     * Row -1 is the column-header row. Both heights are raised to their minimum before scaling, so
     * a contentHeight of 28 at density 2 becomes 32 * 2 = 64 px.
     */
    static int getRowHeight(int row, float headerHeight, float contentHeight, float density) {
        if (row == -1) {
            if (headerHeight < MINIMUM_HEADER_HEIGHT) {
                return Math.round(MINIMUM_HEADER_HEIGHT * density);
            }
            return Math.round(headerHeight * density);
        } else {
            if (contentHeight < MINIMUM_CONTENT_HEIGHT) {
                return Math.round(MINIMUM_CONTENT_HEIGHT * density);
            }
            return Math.round(contentHeight * density);
        }
    }

    static int getColumnWidth(int column, RowHeaderState rowHeaderState, float rowHeaderExpandedWidth, float density) {
        if (column == -1) {
            return getRowHeaderWidth(rowHeaderState, rowHeaderExpandedWidth, density);
        }
        return Math.round(CONTENT_WIDTH * density);
    }

    /**
     * The expanded width arrives in dp and is scaled here; any state other than expanded uses the
     * fixed 70 dp.
     */
    static int getRowHeaderWidth(RowHeaderState rowHeaderState, float rowHeaderExpandedWidth, float density) {
        switch (rowHeaderState) {
            case expanded:
                return Math.round(rowHeaderExpandedWidth * density);
            case truncated:
            default:
                return Math.round(ROW_HEADER_TRUNCATED_WIDTH * density);
        }
    }

    /**
     * Returns a theme attribute id, not a colour, so callers must resolve it against the theme.
     * Even positions use primary; an odd negative position such as -1 gives -1 from %, so it uses
     * secondary.
     */
    public static int getBackgroundColorForPosition(int position) {
        if (position % 2 == 0) {
            return R.attr.base1_primary;
        }
        return R.attr.base1_secondary;
    }

    public static int getTextColorForPosition(int position) {
        return R.attr.text_base1_primary;
    }

    /**
     * Returns the timetable's times as a table.
     * <p>
     * Each row belongs to a waypoint and each column to a journey; cells without a time hold "-".
     *
     * @param timetable The {@link Timetable} to use as the source.
     * @return The timetable's times in rows and columns.
     */
    static List<List<String>> calculateTimetableTimes(Timetable timetable) {
        List<List<String>> timetableTimes = new ArrayList<>();
        String blankCell = "-";

        if (timetable.getWaypoints() == null || timetable.getJourneys() == null) {
            return timetableTimes;
        }

        // The grid is filled with "-" first, so a journey that skips a waypoint shows a dash in
        // that row.
        for (Waypoint stop : timetable.getWaypoints()) {
            List<String> times = new ArrayList<>();

            for (Journey journey : timetable.getJourneys()) {
                times.add(blankCell);
            }

            timetableTimes.add(times);
        }

        for (int journeyIndex = 0; journeyIndex < timetable.getJourneys().size(); journeyIndex++) {
            Journey journey = timetable.getJourneys().get(journeyIndex);

            int waypointIndex = 0;
            // Visits must come in waypoint order, because each search starts at the last matched
            // row and a visit to an earlier waypoint is dropped. Example: waypoints A, B, C with
            // visits A 10:00 and C 10:20 give A "10:00", B "-", C "10:20".
            for (Visit visit : journey.getVisits()) {

                // find the visit's waypoint, searching forward from the last match; a visit whose
                // waypoint is not found is left out
                int found = -1;
                for (int i = waypointIndex; i < timetableTimes.size(); i++) {
                    if (visit.getWaypointHref().equals(timetable.getWaypoints().get(i).getHref())) {
                        found = i;
                        break;
                    }
                }
                if (found < 0) {
                    continue;
                }
                waypointIndex = found;

                // SimpleDateFormat formats in the default time zone. The departure time is
                // preferred, and the arrival time is used when no departure is set.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
                Date departureTime = visit.getAimedDepartureTime();

                if (departureTime == null) {
                    departureTime = visit.getAimedArrivalTime();
                }

                // A second visit that matches the same row overwrites its time, since the search
                // includes the last matched row.
                timetableTimes.get(waypointIndex).set(journeyIndex, sdf.format(departureTime));
            }
        }
        return timetableTimes;
    }

    /**
     * Calculate the first column containing a time after the current time.
     *
     * @param timetableTimes The times by row and column.
     * @return The column containing the current time. If failed to calculate, zero is returned.
     */
    static int calculateColumnForCurrentTime(List<List<String>> timetableTimes) {
        if (timetableTimes.size() <= 0) {
            return 0;
        }

        int rowCount = timetableTimes.size();
        int columnCount = timetableTimes.size() > 0 ? timetableTimes.get(0).size() : 0;
        // Subtracting 59 seconds lets the current minute still count as upcoming: at 10:30:20 the
        // threshold is 10:29:21, so "10:30" is chosen but "10:29" is not.
        LocalTime currentTime = new LocalTime().minusSeconds(59); // allow current time to be selected

        // Columns are scanned left to right, checking every row in each, so the result is the
        // first journey with any time after the threshold. Cells that are "-" or not five
        // characters long are skipped, and zero is returned when no later time remains.
        for (int column = 0; column < columnCount; column++) {
            for (int row = 0; row < rowCount; row++) {
                String time = timetableTimes.get(row).get(column);
                if ("-".equals(time)) {
                    continue;
                }
                if (time.length() != 5) { // "HH:mm"
                    continue;
                }

                LocalTime journeyTime = DateTimeFormat.forPattern("HH:mm").parseLocalTime(time);

                if (journeyTime.isAfter(currentTime)) {
                    return column;
                }
            }
        }
        return 0;
    }

    /**
     * Remove all non-principle stops from a {@link Timetable}.
     *
     * @param oldTimetable The timetable to remove all non-principle stops from.
     * @return A new instance of {@link Timetable} with no non-principle stops.
     */
    static Timetable removeMinorStops(Timetable oldTimetable) {
        // Principle waypoints are kept in their original order, and the hrefs of all other
        // waypoints are collected so their visits can be dropped from each journey.
        ArrayList<Waypoint> waypoints = new ArrayList<Waypoint>();
        Set<String> minorStopHrefs = new TreeSet<String>();

        // accumulate principle and minor waypoints
        if (oldTimetable.getWaypoints() != null) {
            for (Waypoint waypoint : oldTimetable.getWaypoints()) {
                if (waypoint.isPrinciple()) {
                    waypoints.add(waypoint);
                } else {
                    minorStopHrefs.add(waypoint.getHref());
                }
            }
        }

        // filter visits from minor waypoints
        ArrayList<Journey> newJourneys = new ArrayList<>();
        if (oldTimetable.getJourneys() != null) {
            for (Journey journey : oldTimetable.getJourneys()) {
                // Each journey is rebuilt with new embeds that keep its line and links, so the
                // input journeys' visit lists are left as they were.
                Journey newJourney = new Journey();

                JourneyEmbeds e = new JourneyEmbeds();
                e.setVisits(new ArrayList<Visit>());
                e.setLine(journey.getLine());

                newJourney.setEmbeds(e);
                newJourney.setLinks(journey.getLinks());

                ArrayList<Visit> visits = new ArrayList<>();

                for (Visit visit : journey.getVisits()) {
                    // Visits at waypoints absent from the timetable altogether are kept here, and
                    // calculateTimetableTimes drops them later.
                    if (!minorStopHrefs.contains(visit.getWaypointHref())) {
                        newJourney.getEmbeds().getVisits().add(visit);
                    }
                }

                newJourneys.add(newJourney);
            }
        }

        // construct new timetable
        TimetableLinks timetableLinks = new TimetableLinks(oldTimetable.getLineLinks(), oldTimetable.getDirections(), oldTimetable.getSwitch());
        TimetableEmbeds timetableEmbeds = new TimetableEmbeds(oldTimetable.getDirection(), waypoints, newJourneys);
        return new Timetable(timetableLinks, timetableEmbeds);
    }
}
