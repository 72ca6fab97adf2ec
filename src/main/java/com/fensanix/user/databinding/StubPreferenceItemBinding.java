/*
 * Binds one preference row: a LinearLayout root holding a description TextView and a
 * SwitchMaterial. Callers either inflate the row through one of the inflate overloads or bind a
 * row that already exists. bind checks pref_description, then pref_switch, and throws a
 * NullPointerException naming whichever one is absent first.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.user.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class StubPreferenceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView prefDescription;

  @NonNull
  public final SwitchMaterial prefSwitch;

  private StubPreferenceItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView prefDescription, @NonNull SwitchMaterial prefSwitch) {
    this.rootView = rootView;
    this.prefDescription = prefDescription;
    this.prefSwitch = prefSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubPreferenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is created detached and without container layout parameters; pass a
    // parent to get them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubPreferenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding is done below so that bind receives
    // the row root.
    View root = inflater.inflate(R.layout.stub_preference_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubPreferenceItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.pref_description;
      TextView prefDescription = rootView.findViewById(id);
      if (prefDescription == null) {
        break missingId;
      }

      id = R.id.pref_switch;
      // The generic findViewById casts at this assignment, so a view with this id that is not a
      // SwitchMaterial throws ClassCastException instead of breaking out.
      SwitchMaterial prefSwitch = rootView.findViewById(id);
      if (prefSwitch == null) {
        break missingId;
      }

      // Requires a LinearLayout root, otherwise a ClassCastException is thrown.
      return new StubPreferenceItemBinding((LinearLayout) rootView, prefDescription, prefSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
