/*
 * Binds an earlier-journey or later-journey action row. The button shows the link's title, and
 * when the adapter has an action listener, a click records which direction was tapped and hands
 * the link to that listener.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.api.model.Link;
import com.fensanix.features.journeyplanner.ui.adapter.PlanAdapter;
import com.fensanix.moose.R;
import com.fensanix.moose.util.MooseTracker;

public class PlanActionViewHolder extends RecyclerView.ViewHolder {
    private Button actionButton;

    public PlanActionViewHolder(View itemView) {
        super(itemView);

        actionButton = itemView.findViewById(R.id.action);
    }

    public void bind(final PlanAdapter planAdapter, final Link action,  final int actionType) {

        actionButton.setText(action.getTitle());

        // The click listener is attached only if the adapter has one at bind time. The click then
        // reads the adapter field again, so it uses whichever listener is set at that moment.
        if (planAdapter.onActionClickListener != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any actionType other than TYPE_ACTION_EARLIER is tracked as a later journey.
                    if(actionType == PlanAdapter.TYPE_ACTION_EARLIER) {
                        MooseTracker.tappedEarlierJourney(itemView.getContext());
                    } else {
                        MooseTracker.tappedLaterJourney(itemView.getContext());
                    }

                    planAdapter.onActionClickListener.onActionClicked(action);
                }
            });
        }
    }
}
