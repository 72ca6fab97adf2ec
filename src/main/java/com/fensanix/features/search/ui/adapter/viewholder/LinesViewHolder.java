/*
 * Binds one line row of a search list: the title shows the line together with its linked lines,
 * and the title, description and operator text are highlighted against the current search filter.
 * setLine runs on each bind. Holders are recycled, so every optional view is shown or hidden on
 * both branches and no state carries over from the previous row. Tapping the row records analytics
 * and opens the line's own screen.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.lines.api.Line;
import com.fensanix.features.lines.ui.activity.LineActivity;
import com.fensanix.features.search.ui.adapter.LinesAdapter;
import com.fensanix.framework.util.StringExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.util.MooseTracker;
import com.fensanix.moose.view.LineTextView;

import java.util.ArrayList;

public class LinesViewHolder extends RecyclerView.ViewHolder {
    private final LineTextView title;
    private final TextView description;
    private final TextView operator;
    private final View colour;
    @SuppressWarnings("unused")
    private final View alertContainer;

    public LinesViewHolder(View itemView) {
        super(itemView);
        this.title = itemView.findViewById(R.id.line_title);
        this.description = itemView.findViewById(R.id.line_description);
        this.operator = itemView.findViewById(R.id.line_operator);
        this.colour = itemView.findViewById(R.id.line_color);
        alertContainer = itemView.findViewById(R.id.alert_container);
    }

    public void setLine(final LinesAdapter adapter, final Line line, final String currentActivity, final boolean trackTabSelections, final String searchFilter, final boolean showLineColours, boolean showOperatorNames, boolean showRhombus) {
        // The line itself comes first, followed by every line from its links, so a line with two
        // linked lines gives the title a list of three.
        ArrayList<Line> linesToDisplay = new ArrayList<>();
        linesToDisplay.add(line);
        linesToDisplay.addAll(line.getLinks().getLines());

        title.setLines(linesToDisplay);
        // Highlighting reads back the text the title holds after setLines, so these two calls must
        // stay in this order.
        title.setText(StringExtKt.highlight(title.getText().toString(), searchFilter));

        // A null or empty description hides the view instead of leaving an empty gap.
        if (line.getDescription() != null && !line.getDescription().isEmpty()) {
             description.setText(StringExtKt.highlight(line.getDescription(), searchFilter));
             description.setVisibility(View.VISIBLE);
        } else {
            description.setVisibility(View.GONE);
        }

        if (showLineColours) {
            colour.setBackgroundColor(line.getLineBackgroundColour(itemView.getContext()));
            colour.setVisibility(View.VISIBLE);
        } else {
            colour.setVisibility(View.GONE);
        }

        if (showOperatorNames) {
            String operatorName = line.getOperatorName();
            // An empty operator name is still shown; only null hides it.
            if (operatorName != null) {
                operator.setText(StringExtKt.highlight(operatorName, searchFilter));
                operator.setVisibility(View.VISIBLE);
            } else {
                operator.setVisibility(View.GONE);
            }
        } else {
            operator.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind, so the captured line is always the one currently
        // bound to this recycled view.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MooseTracker.tappedSingleLine(itemView.getContext(), line);
                if (trackTabSelections) {
                    // The search event is logged only when the caller asked for tab tracking, with
                    // the filter, the tapped line's name and the row's adapter position.
                    MooseTracker.performedSearch(itemView.getContext(), searchFilter, line.getName(), getAdapterPosition());
                }
                Intent intent = LineActivity.getIntentWithLine(view.getContext(), line);
                view.getContext().startActivity(intent);
            }
        });
    }
}
