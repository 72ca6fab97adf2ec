/*
 * Builds or recycles the top-left corner cell of the timetable. The cell shows an expand or close
 * icon for the row header state and takes its colours from the line of the timetable's first
 * journey. The click listener is attached only when the cell is first inflated, so a recycled view
 * keeps the listener it was created with even if a different tableStateClick is passed.
 */
package com.fensanix.features.lines.ui.adapter.timetable.cells;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fensanix.features.linejourney.api.Journey;
import com.fensanix.features.lines.Timetable;
import com.fensanix.features.lines.api.Line;
import com.fensanix.features.lines.ui.adapter.timetable.TimetableUtils;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;

import java.util.ArrayList;

public final class TopCornerUtil {

    private TopCornerUtil() {
    }

    /**
     * @param convertView - a cached view to populate
     * @param parent      - parent view
     * @return - the populated cell
     */
    public static View getTopCornerView(View convertView, ViewGroup parent, TimetableUtils.RowHeaderState mRowHeaderState, View.OnClickListener tableStateClick, Timetable timetable) {
        View tableCell = convertView;
        final TopCornerViewHolder cellHolder;

        if (tableCell == null) {
            tableCell = ViewExtKt.inflate(parent, R.layout.table_top_corner, false);
            tableCell.setOnClickListener(tableStateClick);
            cellHolder = new TopCornerUtil.TopCornerViewHolder();
            cellHolder.alpha = tableCell.findViewById(R.id.alpha);
            cellHolder.expandContractIndicator = tableCell.findViewById(R.id.expandIndicator);
            tableCell.setTag(cellHolder);
        } else {
            cellHolder = (TopCornerViewHolder) tableCell.getTag();
        }

        Drawable expandCollapseIndicator;

        // Theme accent colours are the defaults. They are kept when there is no timetable, when
        // the journey list is empty, or when the first journey has no line or no colours.
        int backgroundColor = ResourceExtKt.resolveColor(R.attr.accent_primary, parent.getContext());
        int foregroundColor = ResourceExtKt.resolveColor(R.attr.text_accent_primary, parent.getContext());
        String secondaryColor = null;


        if (timetable != null) {
            //LOAD FROM TABLE
            ArrayList<Journey> journeys = timetable.getEmbeds().getJourneys();
            if (journeys.size() > 0) {
                // Only the first journey is consulted, so one line's colours stand for the whole
                // table. Unlike the column headers, the primary pair is always used here; the
                // secondary background only decides the alpha view's visibility.
                Line line = journeys.get(0).getLineReference();
                if (line != null && line.getColors() != null) {
                    backgroundColor = line.getLineBackgroundColour(parent.getContext());
                    foregroundColor = line.getLineForegroundColour(parent.getContext());
                    secondaryColor = line.getColors().getSecondaryBackground();
                }
            }
        }

        // Any state other than expanded gets the expand icon, and both icons are tinted with the
        // foreground colour chosen above.
        if (mRowHeaderState == TimetableUtils.RowHeaderState.expanded) {
            expandCollapseIndicator = ResourceExtKt.getDrawable(parent.getContext(), R.drawable.ic_timetable_close, foregroundColor);
        } else {
            expandCollapseIndicator = ResourceExtKt.getDrawable(parent.getContext(), R.drawable.ic_timetable_expand, foregroundColor);
        }

        cellHolder.expandContractIndicator.setImageDrawable(expandCollapseIndicator);
        tableCell.setBackgroundColor(backgroundColor);

        // The alpha view is hidden when the line has a non-empty secondary background. It is shown
        // otherwise, including when no line colours were found.
        if (secondaryColor != null && !secondaryColor.isEmpty()) {
            cellHolder.alpha.setVisibility(View.INVISIBLE);
        } else {
            cellHolder.alpha.setVisibility(View.VISIBLE);
        }

        return tableCell;
    }

    private static class TopCornerViewHolder {
        ImageView expandContractIndicator;
        View alpha;
    }
}
