/*
 * A coverage zone is read from JSON, where "_links" maps to links, and is passed between screens
 * as a Parcelable. writeToParcel and CREATOR must keep the same order: id, name, description,
 * background, foreground, then the area href. Only the two colours written here survive a round
 * trip; the other two Colours arguments come back null.
 */
package com.fensanix.features.coverage.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link
import com.fensanix.api.model.Colours
import com.squareup.moshi.Json

/** The zone a ticket or topup is valid in; [links] area is its GeoJSON area, if it has one. */
class Coverage(
    val id: String,
    val name: String,
    val description: String,
    val colors: Colours,
    @Json(name = "_links") val links: CoverageLinks
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(colors.background)
        dest.writeString(colors.foreground)
        // A missing area writes null, and reading it back leaves area null.
        dest.writeString(links.area?.href)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Coverage> {
            // The three !! reads match the non-null strings written first; any change to the write
            // order breaks them.
            override fun createFromParcel(source: Parcel) = Coverage(
                source.readString()!!, source.readString()!!, source.readString()!!,
                Colours(source.readString(), source.readString(), null, null),
                CoverageLinks().apply { area = source.readString()?.let { Link(it) } }
            )

            override fun newArray(size: Int) = arrayOfNulls<Coverage>(size)
        }
    }
}

class CoverageLinks {
    var area: Link? = null
}
