/*
 * Binds the preferences screen: a FrameLayout root holding an included error-state section, a
 * LinearLayout for preference entries and a ProgressBar. The inflate overloads inflate the layout
 * and pass its root to bind. bind resolves each view by id and throws a NullPointerException
 * naming the first one it cannot find. The error-state section is not kept as a plain view; it is
 * wrapped in its own IncludeErrorStateBinding.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.user.R;

public final class ActivityUserPreferencesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final IncludeErrorStateBinding errorState;

  @NonNull
  public final LinearLayout preferenceContainer;

  @NonNull
  public final ProgressBar progress;

  private ActivityUserPreferencesBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeErrorStateBinding errorState, @NonNull LinearLayout preferenceContainer,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.preferenceContainer = preferenceContainer;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so that bind receives the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_user_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPreferencesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.error_state;
      // Looked up as a plain View, because it only serves as the root handed to
      // IncludeErrorStateBinding.
      View errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }
      // The included section's own children are resolved by IncludeErrorStateBinding.bind before
      // preference_container and progress are checked.
      IncludeErrorStateBinding binding_errorState = IncludeErrorStateBinding.bind(errorState);

      id = R.id.preference_container;
      LinearLayout preferenceContainer = rootView.findViewById(id);
      if (preferenceContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Requires a FrameLayout root, otherwise a ClassCastException is thrown.
      return new ActivityUserPreferencesBinding((FrameLayout) rootView, binding_errorState,
          preferenceContainer, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
