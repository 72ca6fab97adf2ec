/*
 * Binds the list_stop layout: a ConstraintLayout root holding a LineListView of serving lines and
 * a stop-name text. inflate loads the layout and hands the root to bind. bind resolves both
 * children by ID and throws a NullPointerException naming the first one missing. The root is
 * exposed both as getRoot and as the container field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineListView;

public final class ListStopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LineListView servedBy;

  @NonNull
  public final TextView stopName;

  private ListStopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull LineListView servedBy, @NonNull TextView stopName) {
    this.rootView = rootView;
    this.container = container;
    this.servedBy = servedBy;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached separately, not by the inflater, so the value passed to bind is always
    // the list_stop root.
    View root = inflater.inflate(R.layout.list_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStopBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Same object as rootView; the cast fails with ClassCastException if the root is another
      // view type.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // served_by is checked first, so if both children are absent the message names served_by.
      id = R.id.served_by;
      LineListView servedBy = rootView.findViewById(id);
      if (servedBy == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = rootView.findViewById(id);
      if (stopName == null) {
        break missingId;
      }

      // Only reached when both lookups succeed.
      return new ListStopBinding((ConstraintLayout) rootView, container, servedBy, stopName);
    }
    // id is the ID of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
