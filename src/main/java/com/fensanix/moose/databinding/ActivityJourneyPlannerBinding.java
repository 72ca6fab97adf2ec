/*
 * Wraps the journey planner activity's root FrameLayout behind the ViewBinding interface; that
 * root doubles as the container field. inflate builds the tree and hands it to bind, and bind
 * alone can wrap a root inflated elsewhere.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/** View binding for layout activity_journey_planner. */
public final class ActivityJourneyPlannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout journeyPlannerContainer;

  private ActivityJourneyPlannerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout journeyPlannerContainer) {
    this.rootView = rootView;
    this.journeyPlannerContainer = journeyPlannerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyPlannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // explicit addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_journey_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyPlannerBinding bind(@NonNull View rootView) {
    // Root and container are the same view; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout journeyPlannerContainer = (FrameLayout) rootView;
    return new ActivityJourneyPlannerBinding((FrameLayout) rootView, journeyPlannerContainer);
  }
}
