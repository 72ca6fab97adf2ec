/*
 * Models a network stop as Moshi reads it and as screens pass it in parcels. Derived properties
 * give empty defaults when links or embeds are missing. Parcelling writes the plain fields and the
 * two hrefs. readFrom rebuilds links from those hrefs and is shared with BusStop, whose own fields
 * follow.
 */
package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link
import com.fensanix.features.lines.api.Line
import com.squareup.moshi.Json

/** A stop of the network, with its links (self, visits) and the lines that serve it. */
open class Stop(
    var commonName: String = "",
    var indicator: String? = null,
    var stopType: String = "bus",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var bearing: Bearing? = null,
    @property:Json(name = "_links") var links: StopLinks? = null,
    @property:Json(name = "_embedded") var embeds: StopEmbeds? = null
) : Parcelable {
    /**
     * An empty string, never null, when there is no self link.
     */
    val href: String get() = links?.self?.href ?: ""

    val visitsHref: String get() = links?.visits?.href ?: ""

    val lines: List<Line> get() = embeds?.lines ?: emptyList()

    /**
     * Bearing and embedded lines are not written, so a stop read back has neither.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commonName)
        dest.writeString(indicator)
        dest.writeString(stopType)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        // The hrefs go as strings; readFrom turns them back into links.
        dest.writeString(href)
        dest.writeString(visitsHref)
    }

    override fun describeContents() = 0

    /**
     * Must read in exactly writeToParcel's order. BusStop calls it before reading its own fields.
     */
    protected fun readFrom(source: Parcel) {
        commonName = source.readString() ?: ""
        indicator = source.readString()
        stopType = source.readString() ?: "bus"
        latitude = source.readDouble()
        longitude = source.readDouble()
        // The self href comes first, then visits. An empty href gives a link with an empty href,
        // not a null link.
        links = StopLinks(Link(source.readString() ?: ""), Link(source.readString() ?: ""))
    }

    companion object CREATOR : Parcelable.Creator<Stop> {
        override fun createFromParcel(source: Parcel) = Stop().apply { readFrom(source) }
        override fun newArray(size: Int) = arrayOfNulls<Stop>(size)
    }
}

class StopLinks(var self: Link? = null, var visits: Link? = null)

class StopEmbeds(var lines: ArrayList<Line>? = null)

/** The stops of a box of the map. */
class StopsApiEmbeds(var stops: ArrayList<BusStop>? = null)
