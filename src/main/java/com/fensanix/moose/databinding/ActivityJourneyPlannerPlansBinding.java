/*
 * Collects the views of a LinearLayout-rooted layout: the origin and destination titles, plan
 * details, the plans list, a save-journey icon and an advert placeholder. inflate creates the tree
 * and passes it to bind, which finds each view by id once, so callers read fields instead of
 * repeating lookups.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/** View binding for layout activity_journey_planner_plans. */
public final class ActivityJourneyPlannerPlansBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout advertPlaceholder;

  @NonNull
  public final TextView planDestinationTitle;

  @NonNull
  public final TextView planDetails;

  @NonNull
  public final TextView planOriginTitle;

  @NonNull
  public final RecyclerView plans;

  @NonNull
  public final ImageView saveJourneyIcon;

  /**
   * Private, so every instance comes from bind and all its fields belong to the same root.
   */
  private ActivityJourneyPlannerPlansBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout advertPlaceholder, @NonNull TextView planDestinationTitle, @NonNull TextView planDetails, @NonNull TextView planOriginTitle, @NonNull RecyclerView plans, @NonNull ImageView saveJourneyIcon) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.planDestinationTitle = planDestinationTitle;
    this.planDetails = planDetails;
    this.planOriginTitle = planOriginTitle;
    this.plans = plans;
    this.saveJourneyIcon = saveJourneyIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyPlannerPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJourneyPlannerPlansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching is done explicitly and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_journey_planner_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJourneyPlannerPlansBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree under rootView, so these views may sit at any depth,
    // and the order of lookups does not matter.
    FrameLayout advertPlaceholder = rootView.findViewById(R.id.advert_placeholder);
    TextView planDestinationTitle = rootView.findViewById(R.id.plan_destination_title);
    TextView planDetails = rootView.findViewById(R.id.plan_details);
    TextView planOriginTitle = rootView.findViewById(R.id.plan_origin_title);
    RecyclerView plans = rootView.findViewById(R.id.plans);
    ImageView saveJourneyIcon = rootView.findViewById(R.id.save_journey_icon);
    // The root is cast, so a layout whose root is not a LinearLayout fails here with
    // ClassCastException.
    return new ActivityJourneyPlannerPlansBinding((LinearLayout) rootView, advertPlaceholder, planDestinationTitle, planDetails, planOriginTitle, plans, saveJourneyIcon);
  }
}
