/*
 * Lists the stored tickets and, while the user is signed in, refreshes them from the API when
 * opened. onCreate first handles a launch from the expiry notification by forwarding to the
 * single-ticket or expired-ticket screen, then starts the fetch. A successful fetch goes through
 * storeTickets, which saves the tickets, schedules the background workers and redraws. showTickets
 * reads the stored list back on every resume and after each store or 401. It hides the list while
 * HeartbeatPreferences reports disableTravel or timeTravel. The four lateinit fields must be set
 * by TicketsComponent through injector before onCreate reads them.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.SingleHal
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.notifications.api.service.ExpiredTicketWorker
import com.fensanix.features.notifications.api.service.HeartbeatWorker
import com.fensanix.features.notifications.api.service.TicketRefreshWorker
import com.fensanix.features.tickets.api.TicketStatus
import com.fensanix.features.tickets.api.TicketsApiEmbeds
import com.fensanix.features.tickets.api.UserTicket
import com.fensanix.features.tickets.api.helpers.TicketsHelper
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.legacy.MyTicketListUtils
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity.Companion.EXTRA_TICKET_ID
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityMyTicketListBinding
import com.fensanix.puffin.databinding.ListTicketBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.ActivationStatusHelper
import com.fensanix.puffin.util.HeartbeatPreferences
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.puffin.util.VerificationUtils
import org.joda.time.DateTime

/**
 * The user's tickets. While signed in they are fetched on open and stored as the ticket refresh stores them; a row
 * opens its ticket. Opened from the expiry notification, the notified ticket is shown, or the expired-ticket screen
 * once that ticket has expired. The tickets are not shown while the heartbeat says they are too old.
 */
class MyTicketListActivity : BaseActivity() {
    override val binding by ViewBindingPropertyDelegate(this, ActivityMyTicketListBinding::inflate)

    /**
     * Runs TicketsComponent.inject on this activity, which fills the lateinit fields below.
     */
    override val injector: ((Context) -> Unit) = { ticketsComponent(it.puffinComponent()).inject(this) }

    lateinit var ticketsSource: TicketsDatabaseSource
    lateinit var ticketsHelper: TicketsHelper
    lateinit var heartbeatPreferences: HeartbeatPreferences
    lateinit var userRepository: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDisplayUp(true)
        MyTicketListUtils.trackEvents(intent, this, userRepository.isLoggedIn())
        // Only on a fresh start: a non-null savedInstanceState means the activity is being
        // recreated, for example after rotation, and the forward has already happened once.
        if (savedInstanceState == null && intent.getBooleanExtra(MyTicketListUtils.EXTRA_EXPIRY_NOTIFICATION_LAUNCH, false)) {
            // Searches all stored tickets, expired ones included, for the id saveNotifiedTicket
            // recorded last. If the stored tickets were replaced since then, the ticket may not be
            // found.
            val ticket = ticketsSource.getTickets(true).firstOrNull { it.id == ticketsSource.lastNotifiedTicketId }
            // A missing ticket and an expired one both lead to ExpiredTicketActivity. finish() and
            // return keep this list off the back stack and skip the fetch below.
            if (ticket == null || ticket.getStatusForTicket() == TicketStatus.EXPIRED) {
                startActivity(Intent(this, ExpiredTicketActivity::class.java))
                finish()
                return
            }
            // Unlike the expired case, the list stays underneath, so Back returns to it, and the
            // fetch below still runs.
            startActivity(Intent(this, ViewSingleTicketActivity::class.java).putExtra(EXTRA_TICKET_ID, ticket.id))
        }
        binding.tickets.layoutManager = LinearLayoutManager(this)
        binding.ticketHeartbeat.setOnClickListener { startActivity(Intent(this, HeartbeatAboutActivity::class.java)) }
        // Only signed-in users fetch. The first callback takes the successful response, the second
        // an error message and code, and the last shows a network error.
        if (userRepository.isLoggedIn()) ticketsHelper.getTickets(this, ::storeTickets, { message, code ->
            if (code == 401) {
                TicketRefreshWorker.logoutUser(this)
                TicketRefreshWorker.cancelTicketsRefresh(this)
                showTickets()
            }
            // Every error shows a snackbar, 401 included. A null message falls back to the generic
            // unknown-error text.
            SnackbarUtils.queueSnackbar(snackbar, message ?: getString(R.string.generic_unknown_error), SnackbarUtils.ERROR)
        }, { SnackbarUtils.queueSnackbar(snackbar, getString(R.string.generic_network_error), SnackbarUtils.ERROR) })
    }

    override fun onResume() {
        super.onResume()
        // Redrawing on every resume picks up tickets saved while another screen was in front, as
        // well as heartbeat changes.
        showTickets()
        PuffinTracker.currentPage(this)
    }

    /** Keeps the supported tickets as TicketRefreshWorker does, and schedules the refresh as the app's start does. */
    private fun storeTickets(response: SingleHal<TicketsApiEmbeds>) {
        heartbeatPreferences.recordRefreshDate(DateTime())
        heartbeatPreferences.setDatabaseCleared(false)
        // A null embeds or ticket list is saved as an empty list, replacing the tickets kept
        // before. Only the tickets that VerificationUtils.getSupportedTickets returns are kept.
        ticketsSource.saveTickets(VerificationUtils.getSupportedTickets(response.embeds?.userTickets ?: arrayListOf()))
        // Scheduled after the save, so the periodic refresh and the heartbeat and expiry
        // notifications start from the newly stored tickets.
        TicketRefreshWorker.wakeUpAndRefreshTickets(this)
        HeartbeatWorker.scheduleHeartbeatNotification(this)
        ExpiredTicketWorker.scheduleExpiredTicketNotification(this)
        showTickets()
    }

    private fun showTickets() {
        val blocked = heartbeatPreferences.disableTravel() || heartbeatPreferences.timeTravel()
        // Expired tickets are listed too; each row shows its own status through
        // ActivationStatusHelper.
        val tickets = if (userRepository.isLoggedIn() && !blocked) ticketsSource.getTickets(true) else emptyList()
        // A new adapter is built on every redraw, rebinding every row instead of updating the old
        // adapter.
        binding.tickets.adapter = Adapter(tickets)
        // When blocked, the notice says a refresh is needed; otherwise it says there are no
        // tickets. It is visible only for an empty list, and blocked always produces an empty
        // list.
        binding.ticketNotice.setText(if (blocked) R.string.ticket_heartbeat_refresh_needed else R.string.ticket_none)
        binding.ticketNotice.isVisible = tickets.isEmpty()
    }

    /**
     * Inner so that its rows can start activities from this activity. It holds a fixed snapshot of
     * the tickets it was given.
     */
    private inner class Adapter(val tickets: List<UserTicket>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tickets.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ListTicketBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val ticket = tickets[position]
            ListTicketBinding.bind(holder.itemView).apply {
                // Coverage is nullable; a ticket without one shows an empty name.
                ticketName.text = ticket.embeds.coverage?.name
                ticketPassengers.text = ticket.passengers
                ActivationStatusHelper.setExpiryForTicket(this@MyTicketListActivity, ticket, ticketExpiry, ticket.getStatusForTicket())
                // Passes only the id, so the single-ticket screen looks the ticket up in the store
                // again.
                root.setOnClickListener {
                    startActivity(Intent(this@MyTicketListActivity, ViewSingleTicketActivity::class.java).putExtra(EXTRA_TICKET_ID, ticket.id))
                }
            }
        }
    }
}
