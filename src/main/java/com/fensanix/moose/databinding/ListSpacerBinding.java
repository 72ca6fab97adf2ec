/*
 * Binds the list_spacer layout, whose root is a single TextView exposed as title. There are no
 * child lookups, so bind only casts the root. Both inflate overloads load the layout and then call
 * bind.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

import java.util.Objects;

public final class ListSpacerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ListSpacerBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the TextView is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the TextView itself, which bind needs. Attaching, if
    // requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.list_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSpacerBinding bind(@NonNull View rootView) {
    // This null check replaces the missing-ID handling of the other bindings, since there are no
    // children to find.
    Objects.requireNonNull(rootView, "rootView");
    // title and rootView are the same TextView. A root of any other type throws ClassCastException
    // here.
    TextView title = (TextView) rootView;

    return new ListSpacerBinding((TextView) rootView, title);
  }
}
