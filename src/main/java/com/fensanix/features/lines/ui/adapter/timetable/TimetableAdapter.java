/*
 * Supplies the cells of a TableFixHeaders grid of stop times, with one row per waypoint and one
 * column per journey, plus a top corner, a row-header column and a column-header row addressed by
 * index -1. setUp must run first, because it derives the row heights and the expanded row-header
 * width from font scale, density and orientation. setTimetable then keeps the unfiltered
 * timetable, optionally drops minor stops, and builds the string grid that the row count, column
 * count and content cells read. Each click changes the shared selection or header state, or opens
 * a departure board, and every state change redraws through notifyDataSetChanged.
 */
package com.fensanix.features.lines.ui.adapter.timetable;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.fensanix.api.preference.PromptsPreferences;
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity;
import com.fensanix.features.disruptions.api.DisruptionAlert;
import com.fensanix.features.lines.Timetable;
import com.fensanix.features.lines.ui.adapter.timetable.cells.ColumnHeaderUtil;
import com.fensanix.features.lines.ui.adapter.timetable.cells.ContentUtil;
import com.fensanix.features.lines.ui.adapter.timetable.cells.RowHeaderUtil;
import com.fensanix.features.lines.ui.adapter.timetable.cells.TopCornerUtil;
import com.fensanix.features.lines.ui.legacy.TimetableSettingsDialog;
import com.fensanix.moose.util.MooseTracker;
import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.LocalDate;

/**
 * An adapter for showing a table of times for a {@link Timetable}.
 */
public class TimetableAdapter extends BaseTableAdapter {

    /**
     * Only the row-header click handler uses this, so it must be injected before the table is
     * shown and clicked.
     */
    @Inject
    public PromptsPreferences promptsPreferences;

    private static final String TAG = "TimetableAdapter";
    private static final int TYPE_TOP_CORNER = 0;
    private static final int TYPE_ROW_HEADER = 1;
    private static final int TYPE_COLUMN_HEADER = 2;
    private static final int TYPE_CONTENT = 3;

    /**
     * These sizes are in dp until getRowHeight and getWidth multiply them by density. The 28
     * defaults remain when the font scale setting is missing, and TimetableUtils then raises them
     * to its minimums.
     */
    private float headerHeight = 28;
    private float contentHeight = 28;
    private float density;
    private float rowHeaderExpandedWidth = 200;

    /**
     * The current-time column is recomputed here so that it matches the clock at the moment of the
     * toggle rather than when the grid was built.
     */
    private final View.OnClickListener rowHeaderToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleRowHeaderState();
            currentTimeColumn = TimetableUtils.calculateColumnForCurrentTime(timetableTimes);
            notifyDataSetChanged();
        }
    };
    private TimetableUtils.RowHeaderState rowHeaderState = TimetableUtils.RowHeaderState.expanded;
    private int currentTimeColumn = 0;
    /**
     * Rows follow the timetable's waypoints and columns its journeys. The grid stays empty until
     * setTimetable runs, which means zero rows and zero columns.
     */
    private List<List<String>> timetableTimes = new ArrayList<>();

    @Inject
    public TimetableAdapter() {
    }

    // Selected row and column are -1 if none selected.
    public int selectedRow = -1;
    /**
     * Both indices refer to positions in the displayed grid, which may be built from the filtered
     * timetable.
     */
    public int selectedColumn = -1;
    public Timetable timetable;
    /**
     * Kept unfiltered so that showStops can switch between all stops and major stops without
     * reloading.
     */
    public Timetable originalTimetable;

    public ArrayList<DisruptionAlert> alerts = new ArrayList<>();

    public LocalDate selectedDate;

    public void setUp(Context context) {
        density = context.getResources().getDisplayMetrics().density;

        boolean landscapeMode = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        // metrics
        try {
            final float defaultSize = 14f;
            // Example: a font scale of 1.3 gives 18.2, so content rows become 32.2 dp and headers
            // 38.2 dp; a scale of 1.0 gives 28 and 34 dp.
            float scaleSize = Settings.System.getFloat(context.getContentResolver(), Settings.System.FONT_SCALE) * defaultSize;
            contentHeight = scaleSize + 14;
            headerHeight = scaleSize + 20;
        } catch (Settings.SettingNotFoundException e) {
            // ignore
        }

        // Row header width
        float restrictedWidthWhenLandscape = 0.25f; // 1/4 of the screen width
        float restrictedWidthWhenPortrait = 0.5f; // 1/2 of the screen width
        float restrictedWidth = landscapeMode ? restrictedWidthWhenLandscape : restrictedWidthWhenPortrait;
        // Stored in dp so that getRowHeaderWidth can multiply it back by density; a 1080 px wide
        // portrait screen at density 3 gives 1080 * 0.5 / 3 = 180 dp, drawn as 540 px.
        rowHeaderExpandedWidth = context.getResources().getDisplayMetrics().widthPixels * restrictedWidth / density;
    }

    /**
     * Replaces the data and clears any selection. A choice of Major shows only principle
     * waypoints, and the unfiltered timetable is kept for later showStops calls.
     */
    public void setTimetable(Timetable timetable, TimetableSettingsDialog.StopsChoice choice) {
        this.originalTimetable = timetable;
        this.timetable = timetable;
        selectedColumn = -1;
        selectedRow = -1;

        if (choice == TimetableSettingsDialog.StopsChoice.Major) {
            this.timetable = TimetableUtils.removeMinorStops(this.timetable);
        }
        timetableTimes = TimetableUtils.calculateTimetableTimes(this.timetable);
        currentTimeColumn = TimetableUtils.calculateColumnForCurrentTime(timetableTimes);

        notifyDataSetChanged();

    }

    /**
     * Does nothing until a timetable has been set. Unlike setTimetable, it keeps the selection, so
     * the selected indices then point into the newly built grid.
     */
    public void showStops(TimetableSettingsDialog.StopsChoice choice) {
        if (originalTimetable == null) {
            return;
        }
        timetable = originalTimetable;

        if (choice == TimetableSettingsDialog.StopsChoice.Major) {
            timetable = TimetableUtils.removeMinorStops(timetable);
        }
        timetableTimes = TimetableUtils.calculateTimetableTimes(timetable);
        currentTimeColumn = TimetableUtils.calculateColumnForCurrentTime(timetableTimes);

        notifyDataSetChanged();
    }

    /**
     * Sums the widths of content columns 0 to currentTimeColumn - 1, leaving out the row header.
     * With currentTimeColumn 3 and density 2 this gives 3 * 150 = 450 px, which
     * TimetableScrollHelper uses as its scroll target.
     */
    int calculatePixelsToColumn() {
        int pixels = 0;
        for (int i = 0; i < currentTimeColumn; i++) {
            pixels += getWidth(i);
        }
        return pixels;
    }

    @Override
    public int getRowCount() {
        return timetableTimes.size();
    }

    @Override
    public int getColumnCount() {
        // Every row holds one entry per journey, so the first row gives the column count.
        return timetableTimes.size() == 0 ? 0 : timetableTimes.get(0).size();
    }

    @Override
    public View getView(final int row, final int column, View convertView, ViewGroup parent) {
        final int type = getItemViewType(row, column);

        switch (type) {
            case TYPE_TOP_CORNER:
                return TopCornerUtil.getTopCornerView(convertView, parent, rowHeaderState, rowHeaderToggleListener, timetable);
            case TYPE_ROW_HEADER:
                // The click handler records that the timetable prompt is hidden, then opens the
                // departure board for this row's stop. It does nothing when no timetable or no
                // waypoints are loaded.
                return RowHeaderUtil.getRowHeaderView(this, convertView, parent, row, selectedRow, timetable,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (timetable == null) {
                                    return;
                                }

                                if (timetable.getWaypoints() == null) {
                                    return;
                                }

                                promptsPreferences.timetablePromptHidden();

                                // The row index addresses waypoints directly, which matches
                                // calculateTimetableTimes building one row per waypoint.
                                String stopName = timetable.getWaypoints().get(row).getStop().getCommonName();
                                String stopHref = timetable.getWaypoints().get(row).getStop().getHref();

                                Intent intent = StopDepartureBoardActivity.getIntent(view.getContext(), stopHref, stopName);
                                view.getContext().startActivity(intent);
                            }
                        },
                        TimetableUtils.getRowHeaderWidth(rowHeaderState, rowHeaderExpandedWidth, density)
                );
            case TYPE_COLUMN_HEADER:
                return ColumnHeaderUtil.getColumnHeaderView(convertView, parent, column, timetable);
            case TYPE_CONTENT:
            default:
                // The stop name passed with each cell falls back to an empty string when no
                // waypoints are loaded.
                return ContentUtil.getContentView(convertView,
                        parent,
                        getTimetableTime(row, column),
                        row,
                        column,
                        selectedRow,
                        selectedColumn,
                        timetable != null && timetable.getWaypoints() != null ? timetable.getWaypoints().get(row).getStop().getCommonName() : "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                String lineTitle = "";
                                if (timetable != null && timetable.getJourneys() != null) {
                                    lineTitle = timetable.getJourneys().get(column).getLineReference().getTitle();
                                }

                                // Clicking the highlighted cell again clears the selection, and
                                // clicking any other cell moves the selection there. Both cases
                                // are reported to MooseTracker, and the grid is redrawn so the
                                // highlight follows.
                                if (selectedRow == row && selectedColumn == column) {
                                    MooseTracker.deselectedTimetable(v.getContext(), timetable.getJourneys().get(column).getLineReference());
                                    selectedRow = -1;
                                    selectedColumn = -1;
                                } else {
                                    MooseTracker.highlightedTimetable(v.getContext(), timetable.getJourneys().get(column).getLineReference());
                                    selectedRow = row;
                                    selectedColumn = column;
                                }

                                notifyDataSetChanged();
                            }
                        });
        }
    }

    private String getTimetableTime(int row, int column) {
        return timetableTimes.get(row).get(column);
    }

    private void toggleRowHeaderState() {
        if (rowHeaderState == TimetableUtils.RowHeaderState.truncated) {
            rowHeaderState = TimetableUtils.RowHeaderState.expanded;
        } else {
            rowHeaderState = TimetableUtils.RowHeaderState.truncated;
        }
    }

    /**
     * Column -1 is the row header, whose width depends on whether it is expanded or truncated;
     * every content column has the same fixed width.
     */
    @Override
    public int getWidth(int column) {
        return TimetableUtils.getColumnWidth(column, rowHeaderState, rowHeaderExpandedWidth, density);
    }

    @Override
    public int getHeight(int row) {
        return TimetableUtils.getRowHeight(row, headerHeight, contentHeight, density);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four TYPE_ values that getItemViewType returns, so that recycled
        // convertViews are only reused for cells of the same type.
        return 4;
    }

    /**
     * The table asks for headers with index -1: (-1, -1) is the corner, column -1 is a row header,
     * row -1 is a column header, and anything else is a time cell.
     */
    @Override
    public int getItemViewType(int row, int column) {
        if (row == -1 && column == -1) {
            return TYPE_TOP_CORNER;
        }
        if (column == -1) {
            return TYPE_ROW_HEADER;
        }
        if (row == -1) {
            return TYPE_COLUMN_HEADER;
        }
        return TYPE_CONTENT;
    }
}
