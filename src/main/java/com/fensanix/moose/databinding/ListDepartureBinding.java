/*
 * Holds typed references to the views of the list_departure layout: a ConstraintLayout root,
 * destination and due-time texts, a live icon, a LineTextView name inside a FrameLayout, and a
 * Barrier. Both inflate overloads load the layout and pass its root to bind. bind can also be
 * called directly on a view already inflated from this layout. It looks up each child by ID and
 * throws on the first one absent, so a built instance has every field non-null and callers need no
 * further lookups.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineTextView;

/**
 * Instances come only from bind, because the constructor is private, so no instance exists with a
 * missing view.
 */
public final class ListDepartureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView destination;

  @NonNull
  public final TextView dueTime;

  @NonNull
  public final AppCompatImageView liveIcon;

  @NonNull
  public final LineTextView name;

  @NonNull
  public final FrameLayout nameContainer;

  @NonNull
  public final Barrier titleBarrier;

  private ListDepartureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView destination,
      @NonNull TextView dueTime, @NonNull AppCompatImageView liveIcon,
      @NonNull LineTextView name, @NonNull FrameLayout nameContainer,
      @NonNull Barrier titleBarrier) {
    this.rootView = rootView;
    this.container = container;
    this.destination = destination;
    this.dueTime = dueTime;
    this.liveIcon = liveIcon;
    this.name = name;
    this.nameContainer = nameContainer;
    this.titleBarrier = titleBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // always left false here. With true, inflate would return the parent instead of the layout
    // root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.list_departure, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDepartureBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // The root view doubles as container, so both fields hold one object. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this fixed order and id is overwritten before each one. When several views
      // are absent, the first in this order, destination, is the one reported.
      id = R.id.destination;
      TextView destination = rootView.findViewById(id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.due_time;
      TextView dueTime = rootView.findViewById(id);
      if (dueTime == null) {
        break missingId;
      }

      id = R.id.live_icon;
      AppCompatImageView liveIcon = rootView.findViewById(id);
      if (liveIcon == null) {
        break missingId;
      }

      id = R.id.name;
      LineTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_container;
      FrameLayout nameContainer = rootView.findViewById(id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.title_barrier;
      Barrier titleBarrier = rootView.findViewById(id);
      if (titleBarrier == null) {
        break missingId;
      }

      return new ListDepartureBinding((ConstraintLayout) rootView, container, destination, dueTime,
          liveIcon, name, nameContainer, titleBarrier);
    }
    // id still holds the ID whose lookup returned null. getResourceName turns it into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
