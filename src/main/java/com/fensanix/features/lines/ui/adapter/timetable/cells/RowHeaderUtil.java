/*
 * Builds or recycles the stop-name header at the start of each timetable row, turns it to caution
 * colours when the stop has an active disruption alert, and marks the selected row. It reads the
 * alerts list and selected date from the adapter, so both must be set before rows are bound. The
 * holder is cached as the view tag, as in the other cell builders.
 */
package com.fensanix.features.lines.ui.adapter.timetable.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fensanix.features.lines.Timetable;
import com.fensanix.features.lines.ui.adapter.timetable.TimetableAdapter;
import com.fensanix.features.lines.ui.adapter.timetable.TimetableUtils;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.util.DisruptionAlertExtKt;

import java.util.ArrayList;

import org.joda.time.LocalTime;

public final class RowHeaderUtil {

    private RowHeaderUtil() {
    }

    /**
     * @param convertView - a cached view to populate
     * @param parent      - parent view
     * @param position    - position of the cell in the grid
     * @return - the populated cell
     */
    public static View getRowHeaderView(TimetableAdapter adapter, View convertView, ViewGroup parent, int position, int mSelectedCellRow, Timetable timetable, View.OnClickListener waypointClick, float rowHeaderWidth) {

        View tableCell = convertView;
        final RowHeaderUtil.RowHeaderViewHolder cellHolder;


        // A recycled cell is thrown away and a new one inflated whenever its current width differs
        // from rowHeaderWidth. A view not yet laid out reports width 0, so it is also replaced
        // unless rowHeaderWidth is 0.
        if (tableCell == null || tableCell.getWidth() != rowHeaderWidth) {
            tableCell = ViewExtKt.inflate(parent, R.layout.table_row_header, false);
            cellHolder = new RowHeaderUtil.RowHeaderViewHolder();
            cellHolder.stopName = tableCell.findViewById(R.id.cell_row_stop_name);
            cellHolder.stopName.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.regular));
            cellHolder.rowOverlay = tableCell.findViewById(R.id.row_overlay);
            tableCell.setTag(cellHolder);
        } else {
            cellHolder = (RowHeaderUtil.RowHeaderViewHolder) tableCell.getTag();
        }

        // Default colours are applied on every bind before the alert check. This way a recycled
        // cell that showed a disruption loses the caution colours unless this stop also has an
        // active alert.
        tableCell.setBackgroundColor(ResourceExtKt.resolveColor(TimetableUtils.getBackgroundColorForPosition(position), parent.getContext()));
        cellHolder.stopName.setTextColor(ResourceExtKt.resolveColor(R.attr.text_base1_primary, parent.getContext()));

        if (timetable != null && timetable.getWaypoints() != null) {
            // The position indexes the waypoint list directly, so it must be within its bounds.
            cellHolder.stopName.setText(timetable.getWaypoints().get(position).getStop().getCommonName());

            //DISRUPTION INDICATOR
            ArrayList stopAlerts = DisruptionAlertExtKt.filterHref(adapter.alerts, timetable.getWaypoints().get(position).getStop().getHref(), new ArrayList<>());
            // stopAlerts holds the adapter's alerts whose href matches this stop. This step keeps
            // those active at the selected date combined with the current time of day, and any
            // alert that remains switches the cell to caution colours.
            ArrayList filteredAlerts = DisruptionAlertExtKt.filterActive(stopAlerts, adapter.selectedDate.toDateTime(LocalTime.now()));

            if (!filteredAlerts.isEmpty()) {
                tableCell.setBackgroundColor(ResourceExtKt.resolveColor(R.attr.caution_primary, cellHolder.stopName.getContext()));
                cellHolder.stopName.setTextColor(ResourceExtKt.resolveColor(R.attr.text_caution_primary, cellHolder.stopName.getContext()));
            }
        }

        // The listener is replaced on every bind, so a recycled cell always carries the listener
        // from its latest call.
        tableCell.setOnClickListener(waypointClick);

        // The row overlay shows only on the selected row; INVISIBLE keeps its layout space.
        if (position == mSelectedCellRow) {
            cellHolder.rowOverlay.setVisibility(View.VISIBLE);
        } else {
            cellHolder.rowOverlay.setVisibility(View.INVISIBLE);
        }
        return tableCell;
    }

    private static class RowHeaderViewHolder {
        TextView stopName;
        View rowOverlay;
    }
}
