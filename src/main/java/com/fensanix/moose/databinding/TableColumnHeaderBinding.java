/*
 * Binds the table_column_header layout: a RelativeLayout root with a cell TextView and a divider
 * view. inflate loads the layout and passes the root to bind. bind finds both children by ID and
 * throws a NullPointerException naming the first ID absent. Unlike the ConstraintLayout bindings,
 * there is no separate container field, and the root is cast only when the object is built.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class TableColumnHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellTv;

  @NonNull
  public final View divider;

  private TableColumnHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView cellTv,
      @NonNull View divider) {
    this.rootView = rootView;
    this.cellTv = cellTv;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableColumnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachment out of the inflater so bind gets the header root. The following addView
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.table_column_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableColumnHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // cell_tv is looked up first, so with both views absent the error names cell_tv.
      id = R.id.cell_tv;
      TextView cellTv = rootView.findViewById(id);
      if (cellTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a missing child is reported before a wrong root
      // type would surface as ClassCastException.
      return new TableColumnHeaderBinding((RelativeLayout) rootView, cellTv, divider);
    }
    // Resolves the failing ID held in id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
