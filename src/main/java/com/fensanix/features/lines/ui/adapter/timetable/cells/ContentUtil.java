/*
 * Builds or recycles one body cell of the timetable grid, showing the cell text and a stop name,
 * and marks the selected row and column with overlays. Views are cached in a holder kept as the
 * view tag, so a recycled view must be one this method created. Text and background colours are
 * looked up from TimetableUtils by row index.
 */
package com.fensanix.features.lines.ui.adapter.timetable.cells;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fensanix.features.lines.ui.adapter.timetable.TimetableUtils;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;

public final class ContentUtil {

    private ContentUtil() {
    }

    /**
     * @param convertView - a cached view to populate
     * @param parent      - parent view
     * @param row         - row of the cell in the grid
     * @param column      - column of the cell in the grid
     * @return - the populated cell
     */
    public static View getContentView(View convertView, ViewGroup parent, String cellText, int row, int column, int mSelectedCellRow, int mSelectedCellColumn, String stopName, View.OnClickListener cellClick) {
        View tableCell = convertView;
        final ContentUtil.ContentCellViewHolder cellHolder;
        if (tableCell == null) {
            tableCell = ViewExtKt.inflate(parent, R.layout.table_content_cell, false);
            cellHolder = new ContentUtil.ContentCellViewHolder();
            cellHolder.cellText = tableCell.findViewById(R.id.cell_tv);
            cellHolder.stopName = tableCell.findViewById(R.id.cell_stop_name);
            cellHolder.cellText.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.regular));
            cellHolder.stopName.setTypeface(ResourcesCompat.getFont(parent.getContext(), R.font.regular));
            cellHolder.rowOverlay = tableCell.findViewById(R.id.row_overlay);
            cellHolder.columnOverlay = tableCell.findViewById(R.id.column_overlay);
            tableCell.setTag(cellHolder);
        } else {
            cellHolder = (ContentUtil.ContentCellViewHolder) tableCell.getTag();
        }

        // Both text views take the same row-based text colour, and the background below takes the
        // matching row-based colour. Every field is rewritten on each call, so a recycled cell
        // carries nothing over from its previous position.
        cellHolder.cellText.setTextColor(ResourceExtKt.resolveColor(TimetableUtils.getTextColorForPosition(row), parent.getContext()));
        cellHolder.stopName.setTextColor(ResourceExtKt.resolveColor(TimetableUtils.getTextColorForPosition(row), parent.getContext()));

        cellHolder.cellText.setText(cellText);
        cellHolder.stopName.setText(stopName);
        tableCell.setBackgroundColor(ResourceExtKt.resolveColor(TimetableUtils.getBackgroundColorForPosition(row), parent.getContext()));

        // The listener is set on every bind, replacing any listener left on a recycled cell.
        tableCell.setOnClickListener(cellClick);

        // Row and column overlays are decided independently. The selected cell shows both, other
        // cells in its row or column show one, and all other cells show none. INVISIBLE rather
        // than GONE keeps the overlay's space in the layout.
        if (row == mSelectedCellRow) {
            cellHolder.rowOverlay.setVisibility(View.VISIBLE);
        } else {
            cellHolder.rowOverlay.setVisibility(View.INVISIBLE);
        }

        if (column == mSelectedCellColumn) {
            cellHolder.columnOverlay.setVisibility(View.VISIBLE);
        } else {
            cellHolder.columnOverlay.setVisibility(View.INVISIBLE);
        }
        return tableCell;
    }

    private static class ContentCellViewHolder {
        TextView cellText;
        View rowOverlay;
        View columnOverlay;
        TextView stopName;
    }
}
