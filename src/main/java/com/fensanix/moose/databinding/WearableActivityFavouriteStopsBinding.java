/*
 * Binds the wearable_activity_favourite_stops layout: a ConstraintLayout root containing a
 * WearableRecyclerView and a nested view with ID common. bind finds common and wraps it with
 * WearableActivityStatesBinding.bind, so the nested views are reachable through the common field.
 * It then finds the recycler. inflate loads the layout and delegates to bind. Any missing view,
 * top-level or inside common, ends in a NullPointerException naming its ID.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.wear.widget.WearableRecyclerView;

import com.fensanix.moose.R;

public final class WearableActivityFavouriteStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a view, built from the common view by
   * WearableActivityStatesBinding.bind.
   */
  @NonNull
  public final WearableActivityStatesBinding common;

  @NonNull
  public final WearableRecyclerView recycler;

  private WearableActivityFavouriteStopsBinding(@NonNull ConstraintLayout rootView,
      @NonNull WearableActivityStatesBinding common, @NonNull WearableRecyclerView recycler) {
    this.rootView = rootView;
    this.common = common;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WearableActivityFavouriteStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityFavouriteStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which requires a non-null parent, so that bind
    // receives the layout root.
    View root = inflater.inflate(R.layout.wearable_activity_favourite_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityFavouriteStopsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.common;
      View common = rootView.findViewById(id);
      if (common == null) {
        break missingId;
      }
      // Binds the nested views before recycler is looked up. If common lacks one of its children,
      // that binding throws with its own missing ID, even when recycler is also absent.
      WearableActivityStatesBinding binding_common = WearableActivityStatesBinding.bind(common);

      // id is reused after the nested bind, so a missing recycler is reported as recycler.
      id = R.id.recycler;
      WearableRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The root is cast only at construction; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new WearableActivityFavouriteStopsBinding((ConstraintLayout) rootView, binding_common,
          recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
