/*
 * Binds one search-list row in one of three modes: the user's own location, a search result, or a
 * feedback prompt. Each mode sets the name, shows or hides locality and distance, and picks an
 * icon with a matching content description. It then wires the row to report its adapter position
 * through Listener, and callers map that position back to whatever the row represents.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.fensanix.features.search.api.SearchResult;
import com.fensanix.framework.util.NumberExtKt;
import com.fensanix.moose.R;

public class SearchResultViewHolder extends SearchViewHolder {
    private final ImageView icon;
    private final TextView name;
    private final TextView locality;
    private final TextView distance;

    public SearchResultViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.search_result_icon);
        name = itemView.findViewById(R.id.search_result_name);
        locality = itemView.findViewById(R.id.search_result_locality);
        distance = itemView.findViewById(R.id.search_result_distance);
    }

    public void setUserLocation(final Listener listener) {
        name.setText(R.string.my_location);
        // Locality and distance are hidden here and in setFeedback, while setSearchResult shows
        // locality again, so a recycled row never keeps the other mode's extra text.
        distance.setVisibility(View.GONE);
        locality.setVisibility(View.GONE);
        icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_my_location, null));
        icon.setContentDescription(itemView.getContext().getString(R.string.content_description_my_location));
        setUpListener(listener);
    }

    public void setSearchResult(final SearchResult result, final Listener listener) {
        name.setText(result.getCommonName());
        locality.setVisibility(View.VISIBLE);
        locality.setText(result.getLocalityName());

        // The distance arrives as a string of whole metres: "250" becomes 250 and is formatted by
        // asDistanceString. Null or "" hides the view, and a non-numeric string makes parseInt
        // throw NumberFormatException.
        if (result.getDistance() != null && !"".equals(result.getDistance())) {
            int distanceInMetres = Integer.parseInt(result.getDistance());
            distance.setText(NumberExtKt.asDistanceString(distanceInMetres));
            distance.setVisibility(View.VISIBLE);
        } else {
            distance.setVisibility(View.GONE);
        }

        // Only a result of type "stop" with stop details gets a stop icon. A "tram" stop type gets
        // the tram icon, and any other stop type, including null, falls to the bus icon.
        if ("stop".equals(result.getType()) && result.getStop() != null) {
            if ("tram".equals(result.getStop().getStopType())) {
                icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_tram_stop, null));
                icon.setContentDescription(itemView.getContext().getString(R.string.content_description_tram_stop));
            } else {
                icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_bus_stop, null));
                icon.setContentDescription(itemView.getContext().getString(R.string.content_description_bus_stop));
            }
        } else {
            icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_search_location, null));
            icon.setContentDescription(itemView.getContext().getString(R.string.content_description_location));
        }

        setUpListener(listener);
    }

    public void setFeedback(final Listener listener) {
        name.setText(R.string.feedback_prompt_search);
        distance.setVisibility(View.GONE);
        locality.setVisibility(View.GONE);

        icon.setImageDrawable(VectorDrawableCompat.create(itemView.getResources(), R.drawable.ic_nav_feedback, null));
        icon.setContentDescription(itemView.getContext().getString(R.string.activity_feedback_title));

        setUpListener(listener);
    }

    /**
     * The position is read at click time, not bind time, so it stays current after rows are
     * inserted or moved above this one.
     */
    private void setUpListener(final Listener listener) {
        itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                listener.positionSelected(getAdapterPosition());
            }
        });
    }

    public interface Listener {
        void positionSelected(int position);
    }
}
