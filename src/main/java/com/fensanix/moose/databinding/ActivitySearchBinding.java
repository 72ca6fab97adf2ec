/*
 * Exposes a layout made of a single RecyclerView of stops, which is also its own root; inflate
 * creates it and bind wraps it.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/** View binding for layout activity_search. */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView stops;

  private ActivitySearchBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView stops) {
    this.rootView = rootView;
    this.stops = stops;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // stops and the root are one view; any other root type throws ClassCastException.
    RecyclerView stops = (RecyclerView) rootView;
    return new ActivitySearchBinding((RecyclerView) rootView, stops);
  }
}
