/*
 * Filters topups and tickets down to those whose verification requirements are supported. An item
 * is kept when its list is null, empty, or holds exactly one requirement of type
 * "type:physical_location". Both methods apply the same test and keep the input order.
 */
package com.fensanix.puffin.util;

import com.fensanix.features.tickets.api.Topup;
import com.fensanix.features.tickets.api.UserTicket;
import com.fensanix.features.verification.api.VerificationRequirement;

import java.util.ArrayList;
import java.util.List;

public final class VerificationUtils {

    private static final String TAG = VerificationUtils.class.getSimpleName();

    private VerificationUtils() {

    }

    public static ArrayList<Topup> getSupportedTopups(ArrayList<Topup> topupsList) {
        ArrayList<Topup> supportedTopups = new ArrayList<>();

        for (Topup topup : topupsList) {
            ArrayList<VerificationRequirement> verificationRequirements = topup.getVerificationRequirements();
            // A single "type:physical_location" requirement passes. One requirement of any other
            // type, or two or more of any types, sends the loop to the next topup.
            if (((verificationRequirements != null) && (verificationRequirements.size() > 1)) ||
                    ((verificationRequirements != null) && (!verificationRequirements.isEmpty())
                            && (!"type:physical_location".equals(verificationRequirements.get(0).getType())))) {
                continue;
            }

            supportedTopups.add(topup);
        }

        return supportedTopups;
    }

    public static ArrayList<UserTicket> getSupportedTickets(List<UserTicket> ticketsList) {
        ArrayList<UserTicket> supportedTickets = new ArrayList<>();

        for (UserTicket ticket : ticketsList) {
            ArrayList<VerificationRequirement> verificationRequirements = ticket.getVerificationRequirements();
            // Same test as getSupportedTopups, applied to the ticket's own requirement list, where
            // a null list counts as no requirements.
            if (((verificationRequirements != null) && (verificationRequirements.size() > 1)) ||
                    ((verificationRequirements != null) && (!verificationRequirements.isEmpty())
                            && (!"type:physical_location".equals(verificationRequirements.get(0).getType())))) {
                continue;
            }
            supportedTickets.add(ticket);
        }

        return supportedTickets;
    }

}
