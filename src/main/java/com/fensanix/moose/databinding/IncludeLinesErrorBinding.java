/*
 * Wraps an error panel that has already been inflated elsewhere. There is no inflate method, so
 * the caller inflates the layout and passes its root to bind. bind finds the retry button and the
 * title under that root, casts the root to LinearLayout, and keeps all three in one object.
 */
package com.fensanix.moose.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/**
 * Holds the views of R.layout.include_lines_error, with a LinearLayout root.
 */
public final class IncludeLinesErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorRetry;

  @NonNull
  public final TextView errorTitle;

  private IncludeLinesErrorBinding(@NonNull LinearLayout rootView, @NonNull Button errorRetry,
      @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.errorRetry = errorRetry;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinesErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to the shared throw below, and id still holds the id that was
    // not found. For example, if error_retry is found but error_title is not, id equals
    // R.id.error_title when the break lands.
    missingId: {
      id = R.id.error_retry;
      Button errorRetry = rootView.findViewById(id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }

      return new IncludeLinesErrorBinding((LinearLayout) rootView, errorRetry, errorTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
