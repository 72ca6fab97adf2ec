package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import javax.inject.Qualifier

/** A HAL+JSON resource: its embedded resources and its links. */
open class Hal<E, L>(
    @Json(name = "_embedded") val embeds: E? = null,
    @Json(name = "_links") val links: L? = null
)

class SingleHal<E>(embeds: E? = null, links: Links? = null) : Hal<E, Links>(embeds, links)

/** Embeds of a resource that has none of its own. */
open class Embeds

data class Link(var href: String = "", var templated: Boolean? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
        dest.writeValue(templated)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Link> {
        override fun createFromParcel(source: Parcel) = Link(source.readString() ?: "", source.readValue(Boolean::class.java.classLoader) as Boolean?)
        override fun newArray(size: Int) = arrayOfNulls<Link>(size)
    }
}

open class Links(var self: Link = Link()) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = self.writeToParcel(dest, flags)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Links> {
        override fun createFromParcel(source: Parcel) = Links(Link.createFromParcel(source))
        override fun newArray(size: Int) = arrayOfNulls<Links>(size)
    }
}

/** Marks the Retrofit services that talk to the HAL API. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HalApi
