/*
 * Gives typed access to the views of the single-ticket layout under one LinearLayout root: a
 * details container, three ticket texts, a coverages button, a notice text and a heartbeat button.
 * inflate builds the view tree and hands it to bind. bind resolves seven IDs in a fixed order and
 * either returns a fully populated binding or throws, so no field of a built instance is null.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.fensanix.puffin.R;

public final class ActivityViewSingleTicketBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout ticketDetails;
  public final TextView ticketName;
  public final TextView ticketExpiry;
  public final TextView ticketPassengers;
  public final Button ticketCoverages;
  public final TextView ticketNotice;
  public final Button ticketHeartbeat;

  private ActivityViewSingleTicketBinding(LinearLayout rootView, LinearLayout ticketDetails, TextView ticketName, TextView ticketExpiry, TextView ticketPassengers, Button ticketCoverages, TextView ticketNotice, Button ticketHeartbeat) {
    this.rootView = rootView;
    this.ticketDetails = ticketDetails;
    this.ticketName = ticketName;
    this.ticketExpiry = ticketExpiry;
    this.ticketPassengers = ticketPassengers;
    this.ticketCoverages = ticketCoverages;
    this.ticketNotice = ticketNotice;
    this.ticketHeartbeat = ticketHeartbeat;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityViewSingleTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Never lets the inflater attach; addView runs only when asked, and bind then runs on the same
   * root either way. attachToParent true with a null parent fails at addView.
   */
  public static ActivityViewSingleTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_view_single_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityViewSingleTicketBinding bind(View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first absent view, so the exception reports only
    // that one. If both ticket_name and ticket_heartbeat were missing, only ticket_name would be
    // named.
    missingId: {
      id = R.id.ticket_details;
      LinearLayout ticketDetails = rootView.findViewById(id);
      if (ticketDetails == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = rootView.findViewById(id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.ticket_expiry;
      TextView ticketExpiry = rootView.findViewById(id);
      if (ticketExpiry == null) {
        break missingId;
      }

      id = R.id.ticket_passengers;
      TextView ticketPassengers = rootView.findViewById(id);
      if (ticketPassengers == null) {
        break missingId;
      }

      id = R.id.ticket_coverages;
      Button ticketCoverages = rootView.findViewById(id);
      if (ticketCoverages == null) {
        break missingId;
      }

      id = R.id.ticket_notice;
      TextView ticketNotice = rootView.findViewById(id);
      if (ticketNotice == null) {
        break missingId;
      }

      id = R.id.ticket_heartbeat;
      Button ticketHeartbeat = rootView.findViewById(id);
      if (ticketHeartbeat == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root is cast to LinearLayout here.
      return new ActivityViewSingleTicketBinding((LinearLayout) rootView, ticketDetails, ticketName, ticketExpiry, ticketPassengers, ticketCoverages, ticketNotice, ticketHeartbeat);
    }
    // id holds the ID of the lookup that broke out, and getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
