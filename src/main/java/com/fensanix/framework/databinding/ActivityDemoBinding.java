/*
 * Binds the activity_demo layout to typed fields so its one required child, the PassengerEditText
 * input, needs no repeated lookups. inflate builds the view tree and passes it to bind. bind finds
 * the child and either wraps both views or throws.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.R;
import com.fensanix.framework.view.PassengerEditText;

public final class ActivityDemoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PassengerEditText input;

  private ActivityDemoBinding(@NonNull ScrollView rootView, @NonNull PassengerEditText input) {
    this.rootView = rootView;
    this.input = input;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand leaves attaching to the flag alone.
    // With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends a missing view to one error path, which turns the numeric id into
    // its resource name for the message.
    missingId: {
      id = R.id.input;
      PassengerEditText input = rootView.findViewById(id);
      if (input == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new ActivityDemoBinding((ScrollView) rootView, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
