/*
 * Exposes a layout made of one ViewPager, which serves as both the root and the pager field;
 * inflate creates it and bind wraps it.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fensanix.moose.R;

/** View binding for layout activity_journey_planner_plan. */
public final class ActivityJourneyPlannerPlanBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager pager;

  private ActivityJourneyPlannerPlanBinding(@NonNull ViewPager rootView, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyPlannerPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not applied, since no parent exists to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyPlannerPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; adding
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_journey_planner_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyPlannerPlanBinding bind(@NonNull View rootView) {
    // Both fields reference the same view; bind fails with ClassCastException if the root is any
    // other type.
    ViewPager pager = (ViewPager) rootView;
    return new ActivityJourneyPlannerPlanBinding((ViewPager) rootView, pager);
  }
}
