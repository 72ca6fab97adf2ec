/*
 * Persists the user's tickets and permits as JSON strings in one private SharedPreferences file.
 * It also keeps a set of "id|expiry millis" entries plus the id notified last. The list adapters
 * are built once with the app's JsonConverter adapters, and every read parses the stored string
 * again, so each call returns a new list. Writes use apply(), so reads in this process see them at
 * once while the disk write happens later.
 */
package com.fensanix.features.tickets.api.source

import android.content.Context
import com.fensanix.features.permits.api.Permit
import com.fensanix.features.tickets.api.TicketStatus
import com.fensanix.features.tickets.api.UserTicket
import com.fensanix.framework.util.serialiser.JsonConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime

/** The app's ticket store: the user's tickets and permits as last fetched, and the tickets already notified. */
class TicketsDatabaseSource(context: Context) {
    private val preferences = context.getSharedPreferences("tickets_store", Context.MODE_PRIVATE)
    private val moshi = JsonConverter.addAdapters(Moshi.Builder()).build()
    /**
     * Types.newParameterizedType hands Moshi the element type of the list, which the JVM's type
     * erasure would otherwise hide; the permits adapter below does the same for Permit.
     */
    private val ticketsAdapter = moshi.adapter<List<UserTicket>>(Types.newParameterizedType(List::class.java, UserTicket::class.java))
    private val permitsAdapter = moshi.adapter<List<Permit>>(Types.newParameterizedType(List::class.java, Permit::class.java))

    /**
     * Replaces the whole stored list; an empty list is stored as "[]" and reads back as empty.
     */
    fun saveTickets(tickets: List<UserTicket>) = preferences.edit().putString(TICKETS, ticketsAdapter.toJson(tickets)).apply()

    /** The stored tickets; expired ones only when [includeExpired]. */
    fun getTickets(includeExpired: Boolean): List<UserTicket> =
        (preferences.getString(TICKETS, null)?.let { ticketsAdapter.fromJson(it) } ?: emptyList())
            .filter { includeExpired || it.getStatusForTicket() != TicketStatus.EXPIRED }

    /**
     * Counts expired tickets too, so a user whose tickets have all expired still has tickets here.
     */
    fun userHasTickets(): Boolean = getTickets(true).isNotEmpty()

    fun savePermits(permits: List<Permit>) = preferences.edit().putString(PERMITS, permitsAdapter.toJson(permits)).apply()

    val permits: List<Permit>
        get() = preferences.getString(PERMITS, null)?.let { permitsAdapter.fromJson(it) } ?: emptyList()

    /** Ticket ids with the expiry they were notified for. */
    val notifiedTickets: List<Pair<String, DateTime>>
        get() = preferences.getStringSet(NOTIFIED, emptySet())!!.map {
            // Splitting at the last '|' keeps ids that contain '|' themselves: "t|9|5000" gives id
            // "t|9" and an expiry of 5000 ms.
            it.substringBeforeLast('|') to DateTime(it.substringAfterLast('|').toLong())
        }

    /**
     * A new entry is added for each id and expiry pair, so notifying a ticket again for another
     * expiry adds a second entry, while the same pair twice is kept once. The last notified id is
     * overwritten in the same edit.
     */
    fun saveNotifiedTicket(id: String, expiry: DateTime) = preferences.edit().putString(LAST_NOTIFIED, id)
        .putStringSet(NOTIFIED, preferences.getStringSet(NOTIFIED, emptySet())!! + "$id|${expiry.millis}").apply()

    /** The id of the ticket notified last. */
    val lastNotifiedTicketId: String?
        get() = preferences.getString(LAST_NOTIFIED, null)

    private companion object {
        const val TICKETS = "tickets"
        const val PERMITS = "permits"
        const val NOTIFIED = "notified_tickets"
        const val LAST_NOTIFIED = "last_notified_ticket"
    }
}
