/*
 * Binds the wearable_activity_states layout: a ConstraintLayout root with an error text, a
 * Guideline, a progress bar and a retry button. The favourite-stops and nearby-stops bindings
 * reuse it through their common field by calling bind on their included view. inflate can also
 * build it on its own. bind finds the four children in a fixed order and throws a
 * NullPointerException naming the first absent ID. Because the outer bindings call it before their
 * own recycler lookup, its failures are reported first.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class WearableActivityStatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView error;

  /**
   * The Guideline is held like the other views and must be present for binding to succeed.
   */
  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button retry;

  private WearableActivityStatesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView error, @NonNull Guideline middleGuideline, @NonNull ProgressBar progress,
      @NonNull Button retry) {
    this.rootView = rootView;
    this.error = error;
    this.middleGuideline = middleGuideline;
    this.progress = progress;
    this.retry = retry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WearableActivityStatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, unattached inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WearableActivityStatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the states root. The addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wearable_activity_states, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WearableActivityStatesBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Checks run in the order error, middle_guideline, progress, retry. For example, with
      // progress and retry both absent, progress is the one named.
      id = R.id.error;
      TextView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = rootView.findViewById(id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.retry;
      Button retry = rootView.findViewById(id);
      if (retry == null) {
        break missingId;
      }

      // The root is cast only here, so when this binding is used for an included view, that view
      // must be a ConstraintLayout.
      return new WearableActivityStatesBinding((ConstraintLayout) rootView, error, middleGuideline,
          progress, retry);
    }
    // Called from an outer binding, this throws through that binding's bind with this layout's
    // missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
