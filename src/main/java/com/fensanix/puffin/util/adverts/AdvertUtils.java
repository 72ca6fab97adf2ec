/*
 * Builds a tappable ticket advert whose wording depends on the user's tickets. getTicketAdvertView
 * checks login state and scans the stored tickets to pick one of three advert types. It then hands
 * that type to getTicketAdvert, which inflates one shared layout, tints its two icons, sets a text
 * pair for the type, and adds a click handler. The click logs the tap and opens the ticketing
 * screen. The class keeps no state of its own and reads everything through the component returned
 * by puffinComponent.
 */
package com.fensanix.puffin.util.adverts;

import static com.fensanix.framework.util.ResourceExtKt.getDrawable;
import static com.fensanix.framework.util.ResourceExtKt.resolveInt;
import static com.fensanix.puffin.di.PuffinModuleProviderKt.puffinComponent;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensanix.features.tickets.api.TicketStatus;
import com.fensanix.features.tickets.api.UserTicket;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.puffin.R;
import com.fensanix.puffin.util.PuffinTracker;

import java.util.List;

public final class AdvertUtils {

    /**
     * Private so the class can't be instantiated; every member is static.
     */
    private AdvertUtils() {
    }

    /**
     * Advert variants in the priority order getTicketAdvertView applies. getTicketAdvert maps each
     * one to a prompt and an extra-text string resource.
     */
    private enum TicketAdvertType {
        ActiveTickets, InactiveTicket, Generic
    }

    /**
     * Returns a view that is not attached to parent; parent only supplies layout params during
     * inflation. A logged-out user skips the ticket scan and always gets the Generic advert.
     */
    public static View getTicketAdvertView(Context context, LayoutInflater layoutInflater, ViewGroup parent) {
        if (puffinComponent(context).userRepository().isLoggedIn()) {
            // show a specific advert if the user has a ticket.
            TicketsDatabaseSource ticketsDatabase = puffinComponent(context).ticketsDataSource();
            List<UserTicket> allTickets = ticketsDatabase.getTickets(false);

            int inactiveTicketCount = 0;
            // A single pass decides the type. For statuses [INACTIVE, ACTIVE], the first ticket
            // bumps the count to 1 and the second returns ActiveTickets at once. For [INACTIVE,
            // EXPIRED] the result is InactiveTicket. An empty list gives Generic. Statuses other
            // than ACTIVE and INACTIVE are ignored.
            for (UserTicket ticket : allTickets) {
                final TicketStatus status = ticket.getStatusForTicket();
                if (status == TicketStatus.ACTIVE) {
                    // an active ticket takes priority over any others
                    return getTicketAdvert(TicketAdvertType.ActiveTickets, layoutInflater, parent);
                }

                if (status == TicketStatus.INACTIVE) {
                    inactiveTicketCount++;
                }
            }

            // Only whether the count is above zero matters; the exact number is never used.
            if (inactiveTicketCount > 0) {
                return getTicketAdvert(TicketAdvertType.InactiveTicket, layoutInflater, parent);
            }
        }

        // fall back to a generic advert.
        return getTicketAdvert(TicketAdvertType.Generic, layoutInflater, parent);
    }

    private static View getTicketAdvert(final TicketAdvertType ticketAdvertType, LayoutInflater layoutInflater, ViewGroup parent) {
        // attachToParent is false, so the caller decides where the returned view is added.
        final View itemView = layoutInflater.inflate(R.layout.advert_ticket, parent, false);
        final ImageView icon = itemView.findViewById(R.id.ticket_icon);
        final TextView prompt = itemView.findViewById(R.id.ticket_prompt);
        final TextView extraText = itemView.findViewById(R.id.ticket_extra_text);
        final ImageView proceed = itemView.findViewById(R.id.proceed);

        // Programmatically set theme-aware drawables
        icon.setImageDrawable(
                getDrawable(
                        itemView.getContext(),
                        R.drawable.ic_nav_tickets,
                        resolveInt(R.attr.text_accent_primary, itemView.getContext())));
        proceed.setImageDrawable(
                getDrawable(
                        itemView.getContext(),
                        R.drawable.ic_chevron_right,
                        resolveInt(R.attr.text_accent_primary, itemView.getContext())));
        // All three types share one layout and differ only in text. ActiveTickets and
        // InactiveTicket both use the same prompt and differ only in the extra line.
        switch (ticketAdvertType) {
            case ActiveTickets:
                prompt.setText(R.string.advert_ready_to_go);
                extraText.setText(R.string.advert_have_active_tickets);
                break;
            case InactiveTicket:
                prompt.setText(R.string.advert_ready_to_go);
                extraText.setText(R.string.advert_have_inactive_ticket);
                break;
            case Generic:
                prompt.setText(R.string.advert_need_a_ticket);
                extraText.setText(R.string.advert_buy_a_ticket);
                break;
        }

        // The item's own context is used to reach the component and build the ticketing intent.
        // The tracker call runs before the activity starts, so the tap is logged even if the
        // launch then fails.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PuffinTracker.tappedTicketAdvert(itemView.getContext());
                Intent intent = puffinComponent(itemView.getContext()).ticketsUiModule()
                    .createTicketingIntent(itemView.getContext());
                v.getContext().startActivity(intent);
            }
        });
        return itemView;
    }
}
