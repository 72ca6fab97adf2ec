package com.fensanix.api.model

import android.os.Parcel
import android.os.Parcelable

/** A line's colours (hex strings). */
class Colours(
    val background: String?,
    val foreground: String?,
    val secondaryBackground: String?,
    val secondaryForeground: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeString(foreground)
        parcel.writeString(secondaryBackground)
        parcel.writeString(secondaryForeground)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Colours> {
        override fun createFromParcel(parcel: Parcel) =
            Colours(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<Colours>(size)
    }
}
