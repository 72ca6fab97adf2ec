/*
 * Fills an advert row by handing the item view, the search term and the user's position to a
 * shared helper obtained from MooseConstants.
 */
package com.fensanix.features.search.ui.adapter.viewholder;

import android.app.Activity;
import android.location.Location;
import android.view.View;

import com.fensanix.moose.di.MooseConstants;
import com.google.android.gms.maps.model.LatLng;

public class SearchAdvertViewHolder extends SearchViewHolder {
    public SearchAdvertViewHolder(View itemView) {
        super(itemView);
    }

    public void setUpAdverts(Activity activity, String searchTerm, LatLng userLatlng) {
        // A null LatLng leads to a null Location, so the helper must cope with an unknown
        // position.
        Location location = null;
        if (userLatlng != null) {
            location = new Location("Moose");
            location.setLongitude(userLatlng.longitude);
            location.setLatitude(userLatlng.latitude);
        }
        MooseConstants.getSetUpSearchAdvertHelper().invoke(itemView, searchTerm, location);
    }
}
