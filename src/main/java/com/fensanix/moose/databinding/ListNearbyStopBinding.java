/*
 * Binds the list_nearby_stop layout: a ConstraintLayout root with a Barrier, steps, stop-name and
 * time texts, and a walking icon. inflate builds the view tree and then delegates to bind. bind
 * finds each child by ID, in a fixed order, and throws a NullPointerException naming the first ID
 * it cannot find. The resulting object keeps final, non-null references for callers such as list
 * adapters to fill in.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class ListNearbyStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Barrier infoBarrier;

  @NonNull
  public final TextView steps;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final TextView time;

  @NonNull
  public final ImageView walkingIcon;

  private ListNearbyStopBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Barrier infoBarrier, @NonNull TextView steps,
      @NonNull TextView stopName, @NonNull TextView time, @NonNull ImageView walkingIcon) {
    this.rootView = rootView;
    this.container = container;
    this.infoBarrier = infoBarrier;
    this.steps = steps;
    this.stopName = stopName;
    this.time = time;
    this.walkingIcon = walkingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNearbyStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, which leaves the root detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNearbyStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below so that bind receives the layout root,
    // not the parent.
    View root = inflater.inflate(R.layout.list_nearby_stop, parent, false);
    // Calls addView on parent, so this branch requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNearbyStopBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // container is the root itself, cast once here and again for rootView. A root that is not a
      // ConstraintLayout fails at this cast before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The barrier is looked up like any other view and must be present, or binding fails with
      // its ID.
      id = R.id.info_barrier;
      Barrier infoBarrier = rootView.findViewById(id);
      if (infoBarrier == null) {
        break missingId;
      }

      id = R.id.steps;
      TextView steps = rootView.findViewById(id);
      if (steps == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = rootView.findViewById(id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.walking_icon;
      ImageView walkingIcon = rootView.findViewById(id);
      if (walkingIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups have returned views.
      return new ListNearbyStopBinding((ConstraintLayout) rootView, container, infoBarrier, steps,
          stopName, time, walkingIcon);
    }
    // Builds the message from the resource name of the ID held by id at the time of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
