/*
 * A search hit that can be passed in a Parcel. writeToParcel and createFromParcel must keep the
 * same order: four strings, then the stop, then longitude and latitude as nullable values.
 */
package com.fensanix.features.search.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Stop
import net.callumtaylor.geojson.Point

/** A place the search found: a stop ([stop] set) or another place. */
class SearchResult(
    var commonName: String? = null,
    var localityName: String? = null,
    var distance: String? = null,
    var type: String? = null,
    var stop: Stop? = null,
    var location: Point? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commonName)
        dest.writeString(localityName)
        dest.writeString(distance)
        dest.writeString(type)
        dest.writeParcelable(stop, flags)
        // The coordinates are written as boxed values, so a missing location reads back as null
        // rather than 0.0.
        dest.writeValue(location?.coordinates?.longitude)
        dest.writeValue(location?.coordinates?.latitude)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchResult> {
        /**
         * location is not passed to the constructor here, so it is restored afterwards in apply.
         */
        override fun createFromParcel(source: Parcel) = SearchResult(
            source.readString(), source.readString(), source.readString(), source.readString(),
            source.readParcelable(Stop::class.java.classLoader)
        ).apply {
            val longitude = source.readValue(null) as Double?
            val latitude = source.readValue(null) as Double?
            if (longitude != null && latitude != null) location = Point(longitude, latitude)
        }

        override fun newArray(size: Int) = arrayOfNulls<SearchResult>(size)
    }
}

class SearchResultsApiEmbeds(var place: List<SearchResult> = emptyList())
