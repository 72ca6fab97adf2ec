/*
 * Wraps the inflated ticket-list layout in one object with typed fields. Its root is a
 * LinearLayout holding a RecyclerView, a notice TextView and a heartbeat Button. Both inflate
 * overloads end in bind, which looks each view up by ID and fails fast if any is absent.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.fensanix.puffin.R;

public final class ActivityMyTicketListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView tickets;
  public final TextView ticketNotice;
  public final Button ticketHeartbeat;

  private ActivityMyTicketListBinding(LinearLayout rootView, RecyclerView tickets, TextView ticketNotice, Button ticketHeartbeat) {
    this.rootView = rootView;
    this.tickets = tickets;
    this.ticketNotice = ticketNotice;
    this.ticketHeartbeat = ticketHeartbeat;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMyTicketListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the view itself, so bind sees the layout's own root either
   * way. Passing attachToParent as true needs a non-null parent.
   */
  public static ActivityMyTicketListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_ticket_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMyTicketListBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that was
    // missing. For example, a layout without ticket_notice reaches the throw with id =
    // R.id.ticket_notice, and the message names that resource.
    missingId: {
      id = R.id.tickets;
      RecyclerView tickets = rootView.findViewById(id);
      if (tickets == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new ActivityMyTicketListBinding((LinearLayout) rootView, tickets, ticketNotice, ticketHeartbeat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
