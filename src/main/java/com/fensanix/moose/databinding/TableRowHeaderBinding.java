/*
 * Binds the table_row_header layout: a RelativeLayout root with a stop-name TextView and a row
 * overlay view. inflate loads the layout and passes the root to bind. bind finds both children by
 * ID and throws a NullPointerException naming the first one absent. The root is cast to
 * RelativeLayout only once both lookups have succeeded.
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

public final class TableRowHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellRowStopName;

  @NonNull
  public final View rowOverlay;

  private TableRowHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cellRowStopName, @NonNull View rowOverlay) {
    this.rootView = rootView;
    this.cellRowStopName = cellRowStopName;
    this.rowOverlay = rowOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater so the returned view is the row header root. The
    // addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.table_row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableRowHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Checked before row_overlay, so if both are missing, cell_row_stop_name is named.
      id = R.id.cell_row_stop_name;
      TextView cellRowStopName = rootView.findViewById(id);
      if (cellRowStopName == null) {
        break missingId;
      }

      id = R.id.row_overlay;
      View rowOverlay = rootView.findViewById(id);
      if (rowOverlay == null) {
        break missingId;
      }

      // Building the object is the only exit other than the throw below, so the constructor never
      // receives a null child.
      return new TableRowHeaderBinding((RelativeLayout) rootView, cellRowStopName, rowOverlay);
    }
    // Turns the ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
