/*
 * A stop's upcoming departure as the API sends it, with helpers for live state and for the time to
 * show. In parcels, dates travel as epoch milliseconds with -1 for none, and only the name of the
 * embedded line is kept. StopVisitsApiEmbeds filters and orders a list of visits for display.
 */
package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Date

/** A vehicle's call at a stop: its line, destination and times (expected when live). */
class StopVisit(
    var destinationName: String? = null,
    var aimedDepartureTime: Date? = null,
    var expectedDepartureTime: Date? = null,
    @Json(name = "_embedded") var embeds: StopVisitEmbeds? = null
) : Parcelable {
    /**
     * Live means the API gave an expected time; an aimed time alone counts as timetabled.
     */
    val isLive: Boolean get() = expectedDepartureTime != null

    /** When it leaves: the expected time when live, else the timetabled one. */
    val departureTime: Date? get() = expectedDepartureTime ?: aimedDepartureTime

    val lineName: String get() = embeds?.line?.name ?: ""

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(destinationName)
        // -1 marks a missing date; createFromParcel turns any negative value back into null.
        dest.writeLong(aimedDepartureTime?.time ?: -1)
        dest.writeLong(expectedDepartureTime?.time ?: -1)
        // Only the name is written, so a visit read back has a line with a null href.
        dest.writeString(lineName)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<StopVisit> {
        /**
         * Reads in write order. A date before the epoch is negative, so it also comes back as
         * null.
         */
        override fun createFromParcel(source: Parcel) = StopVisit(
            source.readString(),
            source.readLong().takeIf { it >= 0 }?.let { Date(it) },
            source.readLong().takeIf { it >= 0 }?.let { Date(it) },
            StopVisitEmbeds(StopVisitLine(source.readString() ?: ""))
        )

        override fun newArray(size: Int) = arrayOfNulls<StopVisit>(size)
    }
}

class StopVisitEmbeds(var line: StopVisitLine? = null)

/** The line of a visit as the API embeds it. */
class StopVisitLine(var name: String = "", var href: String? = null)

/**
 * Visits with no time at all are dropped. sortedBy keeps the API's order among equal times, so two
 * visits at the same minute stay as sent.
 */
class StopVisitsApiEmbeds(var visits: ArrayList<StopVisit>? = null) {
    /** The visits that have a departure time, soonest first. */
    fun getVisitsWithDepartures(): Collection<StopVisit> = visits.orEmpty().filter { it.departureTime != null }.sortedBy { it.departureTime }
}
