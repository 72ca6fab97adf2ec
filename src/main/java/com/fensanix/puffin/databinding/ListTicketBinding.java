/*
 * Binds one row of the ticket list: a LinearLayout root with the ticket's name, expiry and
 * passenger texts. Rows come from inflate, or from bind on an existing root. bind either returns
 * all three views or throws, naming the first one missing.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.fensanix.puffin.R;

public final class ListTicketBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView ticketName;
  public final TextView ticketExpiry;
  public final TextView ticketPassengers;

  private ListTicketBinding(LinearLayout rootView, TextView ticketName, TextView ticketExpiry, TextView ticketPassengers) {
    this.rootView = rootView;
    this.ticketName = ticketName;
    this.ticketExpiry = ticketExpiry;
    this.ticketPassengers = ticketPassengers;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the returned root is in no parent yet; true requires a non-null
   * parent.
   */
  public static ListTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListTicketBinding bind(View rootView) {
    int id;
    // Each break leaves id on the lookup that failed, which is the ID the message after the block
    // reports.
    missingId: {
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

      return new ListTicketBinding((LinearLayout) rootView, ticketName, ticketExpiry, ticketPassengers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
