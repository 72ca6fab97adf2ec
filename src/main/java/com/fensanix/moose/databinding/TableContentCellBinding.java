/*
 * Binds the table_content_cell layout: a RelativeLayout root with two TextViews and two overlay
 * views, one for the column and one for the row. inflate loads the layout and delegates to bind.
 * bind looks up the four children in a fixed order and throws a NullPointerException naming the
 * first missing ID. The finished object holds final, non-null references to all of them.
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

public final class TableContentCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellStopName;

  @NonNull
  public final TextView cellTv;

  @NonNull
  public final View columnOverlay;

  @NonNull
  public final View rowOverlay;

  private TableContentCellBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cellStopName, @NonNull TextView cellTv, @NonNull View columnOverlay,
      @NonNull View rowOverlay) {
    this.rootView = rootView;
    this.cellStopName = cellStopName;
    this.cellTv = cellTv;
    this.columnOverlay = columnOverlay;
    this.rowOverlay = rowOverlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableContentCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableContentCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the cell root rather than the parent, which is what bind
    // must receive. Any attachment is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.table_content_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableContentCellBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Order of checks is cell_stop_name, cell_tv, column_overlay, row_overlay. With, for
      // example, both overlays absent, column_overlay is reported.
      id = R.id.cell_stop_name;
      TextView cellStopName = rootView.findViewById(id);
      if (cellStopName == null) {
        break missingId;
      }

      id = R.id.cell_tv;
      TextView cellTv = rootView.findViewById(id);
      if (cellTv == null) {
        break missingId;
      }

      id = R.id.column_overlay;
      View columnOverlay = rootView.findViewById(id);
      if (columnOverlay == null) {
        break missingId;
      }

      id = R.id.row_overlay;
      View rowOverlay = rootView.findViewById(id);
      if (rowOverlay == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups have succeeded.
      return new TableContentCellBinding((RelativeLayout) rootView, cellStopName, cellTv,
          columnOverlay, rowOverlay);
    }
    // id holds the ID of the lookup that failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
