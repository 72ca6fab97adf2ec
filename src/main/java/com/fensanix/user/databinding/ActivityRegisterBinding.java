/*
 * Holds typed references to the registration layout's views: a ScrollView root, three
 * PassengerEditText fields, a LinearLayout and two buttons. Both inflate overloads end in bind,
 * which can also be given a view that is already inflated. bind resolves every child by id and
 * throws on the first one it cannot find, so any instance that exists has all of its fields set.
 * The fields are final and never change after construction.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.view.PassengerEditText;
import com.fensanix.user.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PassengerEditText confirmPassword;

  @NonNull
  public final LinearLayout entryLayout;

  @NonNull
  public final Button haveAccountButton;

  @NonNull
  public final PassengerEditText password;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final PassengerEditText username;

  /**
   * Private, so bind is the only way to get an instance, and only after all six lookups have
   * succeeded.
   */
  private ActivityRegisterBinding(@NonNull ScrollView rootView,
      @NonNull PassengerEditText confirmPassword, @NonNull LinearLayout entryLayout,
      @NonNull Button haveAccountButton, @NonNull PassengerEditText password,
      @NonNull Button registerButton, @NonNull PassengerEditText username) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.entryLayout = entryLayout;
    this.haveAccountButton = haveAccountButton;
    this.password = password;
    this.registerButton = registerButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, because LayoutInflater would
    // otherwise return the parent instead of the layout root, and bind needs the root. The parent
    // still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A null parent with attachToParent set to true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in field order. For example, if only the password view is absent, the first
    // three lookups succeed, id ends as R.id.password, and the exception names that resource.
    missingId: {
      id = R.id.confirm_password;
      PassengerEditText confirmPassword = rootView.findViewById(id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.entry_layout;
      LinearLayout entryLayout = rootView.findViewById(id);
      if (entryLayout == null) {
        break missingId;
      }

      id = R.id.have_account_button;
      Button haveAccountButton = rootView.findViewById(id);
      if (haveAccountButton == null) {
        break missingId;
      }

      id = R.id.password;
      PassengerEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register_button;
      Button registerButton = rootView.findViewById(id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.username;
      PassengerEditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; binding any other view throws
      // ClassCastException.
      return new ActivityRegisterBinding((ScrollView) rootView, confirmPassword, entryLayout,
          haveAccountButton, password, registerButton, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
