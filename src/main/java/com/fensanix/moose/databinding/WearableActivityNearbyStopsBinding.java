/*
 * Binds the wearable_activity_nearby_stops layout, which has the same shape as the favourite-stops
 * layout: a ConstraintLayout root with a WearableRecyclerView and a common view. bind resolves
 * common and wraps it with WearableActivityStatesBinding.bind, exposing the nested views through
 * the common field. It then finds the recycler. Both inflate overloads load the layout and call
 * bind. A missing view at either level raises a NullPointerException naming its ID.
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

public final class WearableActivityNearbyStopsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the common view by WearableActivityStatesBinding.bind, not looked up as a plain
   * view.
   */
  @NonNull
  public final WearableActivityStatesBinding common;

  @NonNull
  public final WearableRecyclerView recycler;

  private WearableActivityNearbyStopsBinding(@NonNull ConstraintLayout rootView,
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
  public static WearableActivityNearbyStopsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityNearbyStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so the nearby-stops root comes back for bind. The addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.wearable_activity_nearby_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityNearbyStopsBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.common;
      View common = rootView.findViewById(id);
      if (common == null) {
        break missingId;
      }
      // Runs before the recycler lookup, so a fault inside common surfaces first, with the nested
      // view's ID in the message.
      WearableActivityStatesBinding binding_common = WearableActivityStatesBinding.bind(common);

      // Setting id again here makes a missing recycler report its own ID rather than common.
      id = R.id.recycler;
      WearableRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      return new WearableActivityNearbyStopsBinding((ConstraintLayout) rootView, binding_common,
          recycler);
    }
    // The message uses the resource name of the ID held in id when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
