/*
 * A map stop adds three text fields to Stop and puts them in a parcel after Stop's own fields.
 */
package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable

/** A stop as the map shows it: its street, locality and ATCO code. */
class BusStop : Stop() {
    var naptan_street: String? = null
    var locality_name: String? = null
    var atco: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stop's fields go first. createFromParcel reads them back with readFrom before these
        // three, in the same order.
        super.writeToParcel(dest, flags)
        dest.writeString(naptan_street)
        dest.writeString(locality_name)
        dest.writeString(atco)
    }

    companion object CREATOR : Parcelable.Creator<BusStop> {
        override fun createFromParcel(source: Parcel) = BusStop().apply {
            readFrom(source)
            naptan_street = source.readString()
            locality_name = source.readString()
            atco = source.readString()
        }

        override fun newArray(size: Int) = arrayOfNulls<BusStop>(size)
    }
}
