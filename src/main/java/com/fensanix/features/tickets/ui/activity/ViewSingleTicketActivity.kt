/*
 * Finds one ticket in the stored tickets by the id in its intent. It then either fills the ticket
 * views or shows a notice in their place. The lookup happens once in onCreate, so store changes
 * made while the screen is open show only after it is reopened. The four @Inject fields are filled
 * by TicketsComponent through the generated MembersInjector.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import com.fensanix.features.coverage.ui.activity.CoverageListActivity
import com.fensanix.features.tickets.api.TicketStatus
import com.fensanix.features.tickets.api.UserTicket
import com.fensanix.features.tickets.api.helpers.TicketsHelper
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.legacy.TicketCoverageUtils
import com.fensanix.features.verification.api.helpers.VerificationHelper
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityViewSingleTicketBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.ActivationStatusHelper
import com.fensanix.puffin.util.HeartbeatPreferences
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject

/**
 * The user's stored ticket that [EXTRA_TICKET_ID] names. The ticket is not shown while the heartbeat says the tickets
 * are too old (or the clock was turned back).
 */
class ViewSingleTicketActivity : BaseActivity() {
    companion object {
        /**
         * The same key carries the id in the list screen's intents and in the intent this screen
         * sends to CoverageListActivity.
         */
        const val EXTRA_TICKET_ID = "ticket_id"
    }

    override val binding by ViewBindingPropertyDelegate(this, ActivityViewSingleTicketBinding::inflate)

    override val injector: ((Context) -> Unit) = { ticketsComponent(it.puffinComponent()).inject(this) }

    @Inject lateinit var ticketsSource: TicketsDatabaseSource
    @Inject lateinit var ticketsHelper: TicketsHelper
    @Inject lateinit var heartbeatPreferences: HeartbeatPreferences
    @Inject lateinit var pictureHelper: VerificationHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayUp(true)
        title = getString(R.string.title_activity_view_single_ticket)

        val id = intent.getStringExtra(EXTRA_TICKET_ID)
        // A null or unknown id gives null, which showTicket turns into the "no ticket" notice.
        // Expired tickets are found as well.
        val ticket = ticketsSource.getTickets(true).firstOrNull { it.id == id }
        binding.ticketHeartbeat.setOnClickListener { startActivity(Intent(this, HeartbeatAboutActivity::class.java)) }
        showTicket(ticket)
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

    private fun showTicket(ticket: UserTicket?) {
        val blocked = heartbeatPreferences.disableTravel() || heartbeatPreferences.timeTravel()
        // Details and notice are exclusive, so exactly one is visible in every case. For example,
        // a found ticket while blocked hides the details and shows the refresh notice.
        binding.ticketDetails.isVisible = ticket != null && !blocked
        binding.ticketNotice.setText(if (blocked) R.string.ticket_heartbeat_refresh_needed else R.string.ticket_none)
        binding.ticketNotice.isVisible = ticket == null || blocked
        // Returns before any binding, so a missing or blocked ticket leaves the detail views as
        // they were.
        if (ticket == null || blocked) return

        binding.ticketName.text = ticket.embeds.coverage?.name
        ticket.embeds.coverage?.let {
            // Runs only when the ticket has a coverage. The colour depends on whether the ticket's
            // status is ACTIVE.
            TicketCoverageUtils.setUpStatusBarColour(this, it, ticket.getStatusForTicket() == TicketStatus.ACTIVE)
        }
        binding.ticketPassengers.text = ticket.passengers
        ActivationStatusHelper.setExpiryForTicket(this, ticket, binding.ticketExpiry, ticket.getStatusForTicket())
        binding.ticketCoverages.setOnClickListener {
            // Hands the coverage list this ticket's id under the same key.
            startActivity(Intent(this, CoverageListActivity::class.java).putExtra(EXTRA_TICKET_ID, ticket.id))
        }
    }
}
