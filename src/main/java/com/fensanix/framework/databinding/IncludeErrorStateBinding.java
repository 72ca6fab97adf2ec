package com.fensanix.framework.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.R;

public final class IncludeErrorStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorStateText;

  private IncludeErrorStateBinding(@NonNull LinearLayout rootView, @NonNull TextView errorStateText) {
    this.rootView = rootView;
    this.errorStateText = errorStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeErrorStateBinding bind(@NonNull View rootView) {
    TextView errorStateText = rootView.findViewById(R.id.error_state_text);
    if (errorStateText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.error_state_text));
    }
    return new IncludeErrorStateBinding((LinearLayout) rootView, errorStateText);
  }
}
