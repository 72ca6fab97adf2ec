/*
 * Exposes the included empty-lines view through the ViewBinding interface; instances only come
 * from bind on a view that is already inflated.
 */
package com.fensanix.moose.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds R.layout.include_lines_empty, a single TextView.
 */
public final class IncludeLinesEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private IncludeLinesEmptyBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinesEmptyBinding bind(@NonNull View rootView) {
    // Checked explicitly, so a null root fails with the message rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a TextView throws ClassCastException.
    return new IncludeLinesEmptyBinding((TextView) rootView);
  }
}
