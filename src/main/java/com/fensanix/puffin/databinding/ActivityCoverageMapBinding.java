/*
 * Inflates or binds the coverage map screen: a location button, a map container, and a details
 * panel holding a name container, a name and a description. Both inflate overloads inflate
 * unattached, add the view to the parent when asked, then call bind. bind looks up the six views
 * under the root in declaration order, stopping at the first missing one. It then casts the root
 * to FrameLayout and stores everything in one object.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.fensanix.puffin.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityCoverageMapBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FloatingActionButton currentLocation;
  public final FrameLayout mapContainer;
  public final LinearLayout detailsContainer;
  public final LinearLayout nameContainer;
  public final TextView name;
  public final TextView description;

  private ActivityCoverageMapBinding(FrameLayout rootView, FloatingActionButton currentLocation, FrameLayout mapContainer, LinearLayout detailsContainer, LinearLayout nameContainer, TextView name, TextView description) {
    this.rootView = rootView;
    this.currentLocation = currentLocation;
    this.mapContainer = mapContainer;
    this.detailsContainer = detailsContainer;
    this.nameContainer = nameContainer;
    this.name = name;
    this.description = description;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityCoverageMapBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCoverageMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. Inflating with true would return
    // the parent, which bind could not cast to FrameLayout.
    View root = inflater.inflate(R.layout.activity_coverage_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCoverageMapBinding bind(View rootView) {
    int id;
    // The ids are checked in order: current_location, map_container, details_container,
    // name_container, name, description. If both name and description are missing, only name is
    // reported.
    missingId: {
      id = R.id.current_location;
      FloatingActionButton currentLocation = rootView.findViewById(id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = rootView.findViewById(id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.details_container;
      LinearLayout detailsContainer = rootView.findViewById(id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.name_container;
      LinearLayout nameContainer = rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even after
      // every lookup has succeeded.
      return new ActivityCoverageMapBinding((FrameLayout) rootView, currentLocation, mapContainer, detailsContainer, nameContainer, name, description);
    }
    // getResourceName gives the full package:type/name form of the missing id, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
