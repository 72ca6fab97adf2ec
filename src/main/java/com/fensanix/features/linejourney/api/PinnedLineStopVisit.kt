/*
 * Makes one stop visit of a pinned journey Parcelable so it can pass between Android components;
 * writeToParcel and CREATOR must walk the fields in the same order.
 */
package com.fensanix.features.linejourney.api

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import org.joda.time.DateTime

/** A stop of a pinned line journey and when the vehicle is due there. */
class PinnedLineStopVisit(
    val stopName: String,
    val stopHref: String,
    val stopType: String,
    val location: LatLng,
    val bestDateTime: DateTime,
    val hasAlert: Boolean
) : Parcelable {
    /**
     * createFromParcel reads the values back in exactly this order, so adding or reordering a
     * field here needs the same change there; the LatLng is flattened to two doubles, latitude
     * first.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stopName)
        parcel.writeString(stopHref)
        parcel.writeString(stopType)
        parcel.writeDouble(location.latitude)
        parcel.writeDouble(location.longitude)
        // DateTime goes through Java serialization, and the read casts it back to DateTime.
        parcel.writeSerializable(bestDateTime)
        // True is written as 1 and false as 0; the read treats only 1 as true.
        parcel.writeInt(if (hasAlert) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PinnedLineStopVisit> {
        override fun createFromParcel(parcel: Parcel) = PinnedLineStopVisit(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            LatLng(parcel.readDouble(), parcel.readDouble()),
            parcel.readSerializable() as DateTime, parcel.readInt() == 1
        )

        override fun newArray(size: Int) = arrayOfNulls<PinnedLineStopVisit>(size)
    }
}
