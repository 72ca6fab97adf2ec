/*
 * Binds a preference group layout whose LinearLayout root holds a header TextView and a
 * LinearLayout named container. The root is exposed twice, through getRoot and through the
 * settings field, and both refer to the same object. bind resolves the two children by id and
 * throws a NullPointerException naming the first one it cannot find.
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

public final class StubPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final TextView settingsHeader;

  private StubPreferenceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout settings, @NonNull TextView settingsHeader) {
    this.rootView = rootView;
    this.container = container;
    this.settings = settings;
    this.settingsHeader = settingsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the group is created detached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubPreferenceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // Not looked up by id: settings is the root itself, so it can never be missing. A root that
      // is not a LinearLayout throws ClassCastException here, after container has been found and
      // before the header is checked.
      LinearLayout settings = (LinearLayout) rootView;

      id = R.id.settings_header;
      TextView settingsHeader = rootView.findViewById(id);
      if (settingsHeader == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once, through settings, as the settings
      // field.
      return new StubPreferenceBinding((LinearLayout) rootView, container, settings,
          settingsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
