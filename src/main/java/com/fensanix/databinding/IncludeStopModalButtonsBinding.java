/*
 * Holds typed references to the views of the stop modal's button row. inflate() expands the
 * layout, attaches it to the parent only when asked, and then defers to bind(). bind() finds the
 * three buttons by ID and wraps them together with the root LinearLayout.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.fensanix.R;

public final class IncludeStopModalButtonsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button buttonDepartures;

  public final Button buttonDestinations;

  public final Button buttonGetMeHere;

  public final LinearLayout searchResultButtons;

  private IncludeStopModalButtonsBinding(LinearLayout rootView,
      Button buttonDepartures, Button buttonDestinations,
      Button buttonGetMeHere, LinearLayout searchResultButtons) {
    this.rootView = rootView;
    this.buttonDepartures = buttonDepartures;
    this.buttonDestinations = buttonDestinations;
    this.buttonGetMeHere = buttonGetMeHere;
    this.searchResultButtons = searchResultButtons;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static IncludeStopModalButtonsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IncludeStopModalButtonsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false and attaching is done explicitly below, while the parent
    // still supplies layout params. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.include_stop_modal_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IncludeStopModalButtonsBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup leaves this labelled block with id still holding the ID that was not found,
    // and the lines after the block turn it into the exception message.
    missingId: {
      id = R.id.button_departures;
      Button buttonDepartures = rootView.findViewById(id);
      if (buttonDepartures == null) {
        break missingId;
      }

      id = R.id.button_destinations;
      Button buttonDestinations = rootView.findViewById(id);
      if (buttonDestinations == null) {
        break missingId;
      }

      id = R.id.button_get_me_here;
      Button buttonGetMeHere = rootView.findViewById(id);
      if (buttonGetMeHere == null) {
        break missingId;
      }

      // The root view is itself the searchResultButtons container, so this field and getRoot()
      // refer to the same LinearLayout. A root of another type throws ClassCastException.
      LinearLayout searchResultButtons = (LinearLayout) rootView;

      return new IncludeStopModalButtonsBinding((LinearLayout) rootView, buttonDepartures,
          buttonDestinations, buttonGetMeHere, searchResultButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
