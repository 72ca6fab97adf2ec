/*
 * Holds a planned leg as it arrives from JSON, and moves it between screens as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order. LegLinks is written
 * inline, so it is read back directly and not through a class lookup.
 */
package com.fensanix.features.journeyplanner.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Stop
import com.fensanix.features.lines.api.Line
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import net.callumtaylor.geojson.LineString

/** One leg of a plan: a walk or a ride, with its times, length in metres, path and (walks) paces. */
@JsonClass(generateAdapter = true)
data class Leg(
    val departureDateTime: Date?,
    val arrivalDateTime: Date?,
    val distance: String,
    val mode: String,
    @Json(name = "_links") val links: LegLinks,
    val path: LineString?,
    val paces: Int = 0
) : Parcelable {
    /** The line a ride is on, as the leg's links carry it. */
    val line: Line?
        get() = links.line

    /** The stops of a ride, from boarding to getting off. */
    val stops: List<Stop>?
        get() = links.stops

    /**
     * The order is departure, arrival, distance, mode, links, path, paces. createFromParcel reads
     * in that exact order, so any new field must be added at the same place in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(departureDateTime)
        dest.writeSerializable(arrivalDateTime)
        dest.writeString(distance)
        dest.writeString(mode)
        // Written inline, not with writeParcelable, so no class name goes before it;
        // LegLinks.createFromParcel reads it directly.
        links.writeToParcel(dest, flags)
        dest.writeSerializable(path)
        dest.writeInt(paces)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Leg> {
        /**
         * A null string read back becomes "", keeping the non-null distance and mode fields valid.
         */
        override fun createFromParcel(source: Parcel) = Leg(
            source.readSerializable() as Date?,
            source.readSerializable() as Date?,
            source.readString() ?: "",
            source.readString() ?: "",
            LegLinks.createFromParcel(source),
            source.readSerializable() as LineString?,
            source.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<Leg>(size)
    }
}

/** The leg's `_links`: the line ridden and the stops passed. */
class LegLinks(val line: Line? = null, val stops: List<Stop>? = null) : Parcelable {
    /**
     * Both values go through writeValue, which also accepts null. They are read back in the same
     * order with this class's loader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(line)
        dest.writeValue(stops)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LegLinks> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel) = LegLinks(
            source.readValue(LegLinks::class.java.classLoader) as Line?,
            source.readValue(LegLinks::class.java.classLoader) as List<Stop>?
        )

        override fun newArray(size: Int) = arrayOfNulls<LegLinks>(size)
    }
}
