/*
 * Binds the table_top_corner layout: a RelativeLayout root with a view named alpha and an
 * ImageView named expandIndicator. inflate loads the layout and hands the root to bind. bind looks
 * up both children by ID and throws a NullPointerException naming the first missing ID. The
 * resulting object exposes both as final, non-null fields.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class TableTopCornerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View alpha;

  @NonNull
  public final ImageView expandIndicator;

  private TableTopCornerBinding(@NonNull RelativeLayout rootView, @NonNull View alpha,
      @NonNull ImageView expandIndicator) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.expandIndicator = expandIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableTopCornerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableTopCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the corner root for bind. attachToParent is
    // honoured by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.table_top_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableTopCornerBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      id = R.id.alpha;
      View alpha = rootView.findViewById(id);
      if (alpha == null) {
        break missingId;
      }

      // Unlike the other IDs in these bindings, this one is camel case, so the resource name shown
      // on failure keeps that spelling.
      id = R.id.expandIndicator;
      ImageView expandIndicator = rootView.findViewById(id);
      if (expandIndicator == null) {
        break missingId;
      }

      // The root is cast here, after both children were found; a non-RelativeLayout root throws
      // ClassCastException.
      return new TableTopCornerBinding((RelativeLayout) rootView, alpha, expandIndicator);
    }
    // id still holds whichever ID was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
