/*
 * Models HAL+JSON responses for Moshi and for parcels. Hal holds the _embedded and _links parts,
 * SingleHal fixes the links to Links, and Embeds and Links are open bases for subclasses.
 * Parcelling writes each part as a value and reads it back in the same order.
 */
package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link
import com.squareup.moshi.Json
import javax.inject.Qualifier

/** A HAL+JSON resource: its embedded resources and its links. */
open class Hal<E, L>(
    @property:Json(name = "_embedded") val embeds: E? = null,
    @property:Json(name = "_links") val links: L? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue handles only the types Parcel knows, such as Parcelables, so embeds and links
        // must be of such types.
        dest.writeValue(embeds)
        dest.writeValue(links)
    }

    override fun describeContents() = 0

    /**
     * Reads back a Hal of Any types, embeds first and then links, using Hal's class loader for
     * both.
     */
    companion object CREATOR : Parcelable.Creator<Hal<Any, Any>> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel) =
            Hal(source.readValue(Hal::class.java.classLoader), source.readValue(Hal::class.java.classLoader))
        override fun newArray(size: Int) = arrayOfNulls<Hal<Any, Any>>(size)
    }
}

class SingleHal<E>(@Json(name = "_embedded") embeds: E? = null, @Json(name = "_links") links: Links? = null) : Hal<E, Links>(embeds, links)

/** Embeds of a resource that has none of its own. */
open class Embeds : Parcelable {
    override fun describeContents() = 0

    /**
     * There are no fields, so nothing is written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}
}

open class Links(var self: Link = Link()) : Parcelable {
    /**
     * Only self is written; links added by a subclass stay out of the parcel unless the subclass
     * overrides this.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = self.writeToParcel(dest, flags)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Links> {
        override fun createFromParcel(source: Parcel) = Links(Link.CREATOR.createFromParcel(source))
        override fun newArray(size: Int) = arrayOfNulls<Links>(size)
    }
}

/** Marks the Retrofit services that talk to the HAL API. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HalApi
