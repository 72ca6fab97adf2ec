/*
 * Holds typed references to the views of the stop departures layout for the wearable screen. The
 * inflate overloads inflate that layout and hand its root to bind. bind looks up each required
 * view by id in a fixed order and returns a binding only if all are found. Otherwise it throws
 * with the resource name of the first missing one. The included common view is wrapped in its own
 * WearableActivityStatesBinding.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.wear.widget.WearableRecyclerView;

import com.fensanix.moose.R;

public final class WearableActivityStopDeparturesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the included states layout, built by WearableActivityStatesBinding.bind from the
   * view with id common.
   */
  @NonNull
  public final WearableActivityStatesBinding common;

  @NonNull
  public final WearableRecyclerView recycler;

  @NonNull
  public final AppCompatTextView stopName;

  @NonNull
  public final ProgressBar timerProgress;

  private WearableActivityStopDeparturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull WearableActivityStatesBinding common, @NonNull WearableRecyclerView recycler,
      @NonNull AppCompatTextView stopName, @NonNull ProgressBar timerProgress) {
    this.rootView = rootView;
    this.common = common;
    this.recycler = recycler;
    this.stopName = stopName;
    this.timerProgress = timerProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WearableActivityStopDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityStopDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the returned view is the layout root and
    // not the parent, and parent only supplies layout parameters; the root is then added by hand,
    // and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.wearable_activity_stop_departures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityStopDeparturesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below, so the constructor
    // runs only when every view was found.
    missingId: {
      id = R.id.common;
      View common = rootView.findViewById(id);
      if (common == null) {
        break missingId;
      }
      WearableActivityStatesBinding binding_common = WearableActivityStatesBinding.bind(common);

      id = R.id.recycler;
      WearableRecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.stop_name;
      AppCompatTextView stopName = rootView.findViewById(id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.timer_progress;
      ProgressBar timerProgress = rootView.findViewById(id);
      if (timerProgress == null) {
        break missingId;
      }

      // The cast requires the root of the bound layout to be a ConstraintLayout; any other root
      // type throws ClassCastException.
      return new WearableActivityStopDeparturesBinding((ConstraintLayout) rootView, binding_common,
          recycler, stopName, timerProgress);
    }
    // getResourceName turns the numeric id held in id into its full resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
