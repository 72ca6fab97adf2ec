/*
 * Binds the to/from info layout, whose root is itself the only view, a TextView. inflate always
 * inflates unattached, adds the view to the parent by hand when asked, and then calls bind. bind
 * does no id lookup, so a missing id cannot make it fail. It fails only if the root is not a
 * TextView.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/** View binding for layout journey_planner_to_from_info. */
public final class JourneyPlannerToFromInfoBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private JourneyPlannerToFromInfoBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyPlannerToFromInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyPlannerToFromInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the TextView itself and not the
    // parent. Casting the parent would fail.
    View root = inflater.inflate(R.layout.journey_planner_to_from_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyPlannerToFromInfoBinding bind(@NonNull View rootView) {
    // label and the root are the same TextView object, so changing label's text changes what
    // getRoot returns.
    TextView label = (TextView) rootView;
    return new JourneyPlannerToFromInfoBinding((TextView) rootView, label);
  }
}
