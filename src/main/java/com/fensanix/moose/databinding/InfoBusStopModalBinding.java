/*
 * Inflates or binds the bus stop info modal, which holds three text fields: atco, locality and
 * name. Both inflate overloads end in bind, which looks up each field under the root, casts the
 * root to LinearLayout and keeps the views together. A lookup that fails throws with the missing
 * id's resource name.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class InfoBusStopModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atco;

  @NonNull
  public final TextView locality;

  @NonNull
  public final TextView name;

  private InfoBusStopModalBinding(@NonNull LinearLayout rootView, @NonNull TextView atco,
      @NonNull TextView locality, @NonNull TextView name) {
    this.rootView = rootView;
    this.atco = atco;
    this.locality = locality;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBusStopModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoBusStopModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand. Inflating with attach set
    // to true would return the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.info_bus_stop_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBusStopModalBinding bind(@NonNull View rootView) {
    int id;
    // The ids are checked in order: atco, then locality, then name. The first one missing is the
    // one named in the exception. id is set before each lookup so the code after the block can
    // report it.
    missingId: {
      id = R.id.atco;
      TextView atco = rootView.findViewById(id);
      if (atco == null) {
        break missingId;
      }
      id = R.id.locality;
      TextView locality = rootView.findViewById(id);
      if (locality == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new InfoBusStopModalBinding((LinearLayout) rootView, atco, locality, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
