/*
 * Renders a network-change notice with a title, a description and one of two buttons. With
 * showNewNetworkButton the card shows an accent-coloured highlight and a revert button. Otherwise
 * it shows an accent-tinted information icon and a preview button. Both buttons report to the same
 * Listener callback and differ only in the tracking event each records first.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.util.MooseTracker;
import com.google.android.material.button.MaterialButton;

public class NetworkChangeViewHolder extends RecyclerView.ViewHolder {
    private final ImageView information;
    private final TextView highlight;
    private final TextView changeTitle;
    private final TextView changeDescription;
    private final MaterialButton changeButton;
    private final MaterialButton revertButton;

    public NetworkChangeViewHolder(View itemView) {
        super(itemView);
        information = itemView.findViewById(R.id.information);
        highlight = itemView.findViewById(R.id.highlight);
        changeTitle = itemView.findViewById(R.id.network_change_title);
        changeDescription = itemView.findViewById(R.id.network_change_description);
        changeButton = itemView.findViewById(R.id.network_change_button);
        revertButton = itemView.findViewById(R.id.network_revert_button);
    }

    public void setText(String title, String description, final Listener listener, boolean showNewNetworkButton) {
        changeTitle.setText(title);
        changeDescription.setText(description);

        // Each branch sets the visibility of all four views, since a recycled holder may have been
        // bound in the other mode.
        if (showNewNetworkButton) {
            information.setVisibility(View.GONE);
            highlight.setVisibility(View.VISIBLE);
            highlight.setBackgroundColor(ResourceExtKt.resolveInt(R.attr.text_accent_primary, itemView.getContext()));
            changeButton.setVisibility(View.GONE);
            revertButton.setVisibility(View.VISIBLE);
        } else {
            information.setImageDrawable(ResourceExtKt.getDrawable(itemView.getContext(), R.drawable.ic_nav_about, ResourceExtKt.resolveInt(R.attr.text_accent_primary, itemView.getContext())));
            information.setVisibility(View.VISIBLE);
            highlight.setVisibility(View.GONE);
            changeButton.setVisibility(View.VISIBLE);
            revertButton.setVisibility(View.GONE);
        }

        // Both listeners are attached on every bind even though only one button is visible, and a
        // GONE button receives no taps.
        revertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MooseTracker.tappedRevertNetworkChanges();
                listener.networkChangeButtonClicked();
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MooseTracker.tappedPreviewNetworkChanges();
                listener.networkChangeButtonClicked();
            }
        });
    }

    /**
     * Callers learn only that a button was pressed, not which one, so they must know from the mode
     * they requested which action applies.
     */
    public interface Listener {
        void networkChangeButtonClicked();
    }
}
