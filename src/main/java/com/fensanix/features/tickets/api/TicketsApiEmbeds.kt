/*
 * Holds the ticket list embedded in an API response. It is read from JSON through Moshi and passed
 * between Android components as a Parcelable. writeToParcel writes the count and then each ticket,
 * and CREATOR reads them back in that same order, so the two must change together. For example,
 * two tickets are written as the int 2 followed by two parcelables.
 */
package com.fensanix.features.tickets.api

import android.os.Parcel
import android.os.Parcelable

import com.fensanix.api.Embeds
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TicketsApiEmbeds(
    @Json(name = "ticket")
    var userTickets: ArrayList<UserTicket> = arrayListOf()
) : Embeds() {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(userTickets.size)
        userTickets.forEach { out.writeParcelable(it, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketsApiEmbeds> = object : Parcelable.Creator<TicketsApiEmbeds> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): TicketsApiEmbeds {

                val tickets = ArrayList<UserTicket?>().apply {
                    // Reads exactly as many parcelables as the count written first, so a count of
                    // zero gives an empty list.
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable(TicketsApiEmbeds::class.java.classLoader)
                        )
                    }
                }

                return TicketsApiEmbeds(tickets as ArrayList<UserTicket>)
            }

            override fun newArray(size: Int): Array<TicketsApiEmbeds?> = arrayOfNulls(size)
        }
    }
}
