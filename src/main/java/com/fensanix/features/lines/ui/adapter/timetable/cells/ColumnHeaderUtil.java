/*
 * Builds or recycles the header cell above each timetable column, labelling it with the name of
 * the line that runs that column's journey and painting it in that line's colours. A new cell is
 * inflated and its text view is cached in a holder stored as the view tag. A recycled cell reuses
 * that holder, so convertView must be a view this method created.
 */
package com.fensanix.features.lines.ui.adapter.timetable.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fensanix.api.model.Colours;
import com.fensanix.features.lines.Timetable;
import com.fensanix.features.lines.api.Line;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;

public final class ColumnHeaderUtil {

    private ColumnHeaderUtil() {
    }

    /**
     * @param convertView - a cached view to populate
     * @param parent      - parent view
     * @param position    - position of the cell in the grid
     * @return - the populated cell
     */
    public static View getColumnHeaderView(View convertView, ViewGroup parent, int position, Timetable timetable) {
        View tableCell = convertView;
        final ColumnHeaderUtil.ColumnHeaderViewHolder cellHolder;
        if (tableCell == null) {
            tableCell = ViewExtKt.inflate(parent, R.layout.table_column_header, false);
            cellHolder = new ColumnHeaderUtil.ColumnHeaderViewHolder();
            cellHolder.serviceName = tableCell.findViewById(R.id.cell_tv);
            cellHolder.serviceName.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.medium));
            tableCell.setTag(cellHolder);
        } else {
            cellHolder = (ColumnHeaderUtil.ColumnHeaderViewHolder) tableCell.getTag();
        }
        // If the timetable or its journey list is null, the cell keeps the text and colours it
        // last held, or the layout defaults when it is new. The position indexes the journey list
        // directly, so it must be within that list's bounds.
        if (timetable != null && timetable.getJourneys() != null) {
            Line line = timetable.getJourneys().get(position).getLineReference();
            cellHolder.serviceName.setText(line.getName());
            Colours colors = line.getColors();
            // Secondary colours are used only when both the secondary background and foreground
            // strings are non-null and non-empty. If either is missing, text and background both
            // fall back to the primary pair, so a cell never mixes primary and secondary colours.
            if (colors.getSecondaryBackground() != null && !colors.getSecondaryBackground().isEmpty() &&
            colors.getSecondaryForeground() != null && !colors.getSecondaryForeground().isEmpty()) {
                cellHolder.serviceName.setTextColor(line.getLineSecondaryForegroundColour(parent.getContext()));
                tableCell.setBackgroundColor(line.getLineSecondaryBackgroundColour(parent.getContext()));
            } else {
                cellHolder.serviceName.setTextColor(line.getLineForegroundColour(parent.getContext()));
                tableCell.setBackgroundColor(line.getLineBackgroundColour(parent.getContext()));
            }
        }
        return tableCell;
    }

    private static class ColumnHeaderViewHolder {
        TextView serviceName;
    }
}
