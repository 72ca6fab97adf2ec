/*
 * Gives typed access to the views of the navigation list item layout: a background container, two
 * image views and two text views under a FrameLayout root. Both inflate overloads inflate the
 * layout detached, optionally add it to the parent, and hand the root to bind. bind finds each
 * child by ID and builds the holder, whose fields are set once in the private constructor. If any
 * child is absent, bind throws a NullPointerException that names the resource of the missing ID.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.R;

public final class ListNavigationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final AppCompatImageView extraIcon;

  @NonNull
  public final TextView highlight;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView name;

  private ListNavigationItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout bg,
      @NonNull AppCompatImageView extraIcon, @NonNull TextView highlight,
      @NonNull AppCompatImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.bg = bg;
    this.extraIcon = extraIcon;
    this.highlight = highlight;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNavigationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new view is returned without being attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned root is the item itself rather than the parent;
    // attaching is done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_navigation_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id holding the first missing view's ID for the error message below.
    missingId: {
      id = R.id.bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.extra_icon;
      AppCompatImageView extraIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.highlight;
      TextView highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ListNavigationItemBinding((FrameLayout) rootView, bg, extraIcon, highlight, icon,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
