/*
 * Inflates or binds the expired-ticket screen, which has two buttons: one to view tickets and one
 * to buy a ticket. inflate always inflates unattached, attaches the view by hand when asked, and
 * hands the root to bind. bind finds view_tickets first, then ticket_buy, casts the root to
 * LinearLayout, and throws naming the first id it could not find.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.fensanix.puffin.R;

public final class ActivityExpiredTicketBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button viewTickets;
  public final Button ticketBuy;

  private ActivityExpiredTicketBinding(LinearLayout rootView, Button viewTickets, Button ticketBuy) {
    this.rootView = rootView;
    this.viewTickets = viewTickets;
    this.ticketBuy = ticketBuy;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityExpiredTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityExpiredTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout's root, which bind casts. Adding
    // it to the parent is done separately.
    View root = inflater.inflate(R.layout.activity_expired_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityExpiredTicketBinding bind(View rootView) {
    int id;
    // A break jumps past the return to the throw, with id left set to the button that was not
    // found.
    missingId: {
      id = R.id.view_tickets;
      Button viewTickets = rootView.findViewById(id);
      if (viewTickets == null) {
        break missingId;
      }

      id = R.id.ticket_buy;
      Button ticketBuy = rootView.findViewById(id);
      if (ticketBuy == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ActivityExpiredTicketBinding((LinearLayout) rootView, viewTickets, ticketBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
