/*
 * Parcelable Moshi model for a line's set of colours.
 */
package com.fensanix.api.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/** A line's colours as "#RRGGBB" strings (any may be missing). */
class Colours(
    @Json(name = "background") var background: String? = null,
    @Json(name = "foreground") var foreground: String? = null,
    @Json(name = "secondaryBackground") var secondaryBackground: String? = null,
    @Json(name = "secondaryForeground") var secondaryForeground: String? = null
) : Parcelable {
    /**
     * createFromParcel reads the four values in this same order, so change both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(background)
        dest.writeString(foreground)
        dest.writeString(secondaryBackground)
        dest.writeString(secondaryForeground)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Colours> {
        /**
         * Missing colours stay null through the parcel, because writeString and readString carry
         * nulls.
         */
        override fun createFromParcel(source: Parcel) =
            Colours(source.readString(), source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<Colours>(size)
    }
}
