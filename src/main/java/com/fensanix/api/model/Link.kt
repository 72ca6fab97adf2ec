/*
 * Parcelable Moshi model for a HAL link.
 */
package com.fensanix.api.model

import android.os.Parcel
import android.os.Parcelable

/** A HAL link as the feature models read it: its href and, for actions, a title. */
data class Link @JvmOverloads constructor(
    var href: String = "",
    var title: String? = null,
    var templated: Boolean? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
        dest.writeString(title)
        // writeValue keeps a null templated as null, which writeBoolean could not do.
        dest.writeValue(templated)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(source: Parcel) =
            Link(source.readString() ?: "", source.readString(), source.readValue(Boolean::class.java.classLoader) as Boolean?)
        override fun newArray(size: Int) = arrayOfNulls<Link>(size)
    }
}
