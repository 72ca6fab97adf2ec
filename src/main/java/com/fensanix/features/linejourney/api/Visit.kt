/*
 * Represents one stop visit in a line journey, decoded from JSON by a Moshi-generated adapter and
 * Parcelable for passing between Android components. Both times may be absent, and the stop and
 * waypoint come from the nested _links object.
 */
package com.fensanix.features.linejourney.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
class Visit(
        @Json(name = "aimedArrivalTime")
        var aimedArrivalTime: Date? = null,
        @Json(name = "aimedDepartureTime")
        var aimedDepartureTime: Date? = null,
        @Json(name = "_links")
        var links: VisitLinks = VisitLinks()
) : Parcelable {
    val stop get() = links.stop
    /**
     * Falls back to an empty string when there is no waypoint link, so callers always get a
     * non-null value.
     */
    val waypointHref: String get() = links.waypoint?.href ?: ""

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(aimedArrivalTime)
        parcel.writeSerializable(aimedDepartureTime)
        // The links are written inline rather than with writeParcelable, so createFromParcel reads
        // them back directly with VisitLinks.CREATOR at this same position.
        links.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Visit> {
        override fun createFromParcel(parcel: Parcel): Visit {
            return Visit(
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    VisitLinks.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Visit?> {
            return arrayOfNulls(size)
        }
    }
}
