/*
 * Holds one direction row: it shows the destination label and arrow icon in the accent or normal
 * theme colour depending on selection, and forwards clicks to a Listener with the row's adapter
 * position.
 */
package com.fensanix.features.lines.ui.legacy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.lines.DirectionObject;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;

class TimetableSettingsViewHolder extends RecyclerView.ViewHolder {

    private final int accentColour;
    private final int normalColour;
    private final ImageView directionIndicator;
    private final TextView directionLabel;

    TimetableSettingsViewHolder(View timetableSettingsItemView) {
        super(timetableSettingsItemView);
        // Both colours are resolved once per holder from the item's theme and reused on every
        // rebind.
        accentColour = ResourceExtKt.resolveInt(R.attr.alt_accent_primary, timetableSettingsItemView.getContext());
        normalColour = ResourceExtKt.resolveInt(R.attr.text_base1_tertiary, timetableSettingsItemView.getContext());
        directionIndicator = timetableSettingsItemView.findViewById(R.id.direction_indicator);
        directionLabel = timetableSettingsItemView.findViewById(R.id.direction_label);
    }

    /**
     * Runs on every bind, so it sets both colour states and re-installs the click listener;
     * otherwise a recycled holder would keep the previous row's look and callback.
     */
    void setDirection(DirectionObject direction, boolean isSelected, final Listener listener) {
        // The label is the timetable_destination string formatted with the direction's
        // destination.
        directionLabel.setText(itemView.getContext().getString(R.string.timetable_destination, direction.getDestination()));
        if (isSelected) {
            directionLabel.setTextColor(accentColour);
            directionIndicator.setImageDrawable(ResourceExtKt.getDrawable(itemView.getContext(),R.drawable
                    .ic_timetable_towards, accentColour));
        } else {
            directionLabel.setTextColor(normalColour);
            directionIndicator.setImageDrawable(ResourceExtKt.getDrawable(itemView.getContext(),R.drawable
                    .ic_timetable_towards, normalColour));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time rather than bind time. RecyclerView gives
                // NO_POSITION (-1) when the row has no current adapter position: that click is
                // ignored.
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.positionSelected(getAdapterPosition());
                }
            }
        });
    }

    interface Listener{

        /**
         * The position passed is never NO_POSITION, because the click handler checks for it first.
         */
        void positionSelected(int position);
    }
}
