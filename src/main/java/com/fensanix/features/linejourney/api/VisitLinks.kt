/*
 * Holds a visit's optional stop and waypoint links as Moshi maps them from JSON, and carries them
 * through a Parcel.
 */
package com.fensanix.features.linejourney.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link
import com.squareup.moshi.Json

class VisitLinks(
    @Json(name = "stop") var stop: Link? = null,
    @Json(name = "waypoint") var waypoint: Link? = null
) : Parcelable {
    /**
     * Either link may be null; createFromParcel reads the two back in this order using Link's
     * class loader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(stop, flags)
        dest.writeParcelable(waypoint, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<VisitLinks> {
        override fun createFromParcel(source: Parcel) = VisitLinks(
            source.readParcelable(Link::class.java.classLoader),
            source.readParcelable(Link::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<VisitLinks>(size)
    }
}
