/*
 * Holds a saved journey link, with the origin and destination labels and coordinates stored only
 * as query parameters of href. Construction strips the query down to the four journey keys. Each
 * getter parses href again, and each setter rebuilds href through setQuery, which keeps the keys
 * sorted. Parcelling writes href alone, so reading it back runs the same normalisation.
 */
package com.fensanix.features.journeyplanner.api

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.fensanix.api.model.Link
import com.google.android.gms.maps.model.LatLng

class SavedJourney(var href: String = "") : Parcelable {
    init {
        // Rebuild the query keeping only the journey parameters, in sorted order
        Uri.parse(href).apply {
            // The presence of a '?' alone decides whether normalisation runs; an href without a
            // query, including the empty default, is kept as given.
            val questionMark = href.indexOfFirst { it == '?' }

            if (questionMark > -1) {
                // The base without its query is parsed again, and each setQuery adds one key read
                // from the original URI. A key missing there returns null and is left out, so only
                // present, non-blank journey parameters survive.
                val queryUri = Uri.parse(href.removeRange(questionMark, (href.length)).toString())
                        .setQuery("origin_label", getQueryParameter("origin_label"))
                        .setQuery("destination_label", getQueryParameter("destination_label"))
                        .setQuery("destination", getQueryParameter("destination"))
                        .setQuery("origin", getQueryParameter("origin"))

                this@SavedJourney.href = queryUri.toString()
            }
        }
    }

    var fromName: String
        get() = Uri.parse(href).getQueryParameter("origin_label") ?: ""
        set(value) {
            href = Uri.parse(href).setQuery("origin_label", value).toString()
        }

    var toName: String
        get() = Uri.parse(href).getQueryParameter("destination_label") ?: ""
        set(value) {
            href = Uri.parse(href).setQuery("destination_label", value).toString()
        }

    var destination: LatLng?
        get() {
            // A missing coordinate reads as null. A present value must be "lat,lng".
            val location = Uri.parse(href).getQueryParameter("destination") ?: return null
            // A value without a comma throws IndexOutOfBoundsException, and a non-numeric part
            // throws NumberFormatException; text after a second comma is ignored.
            return LatLng(location.split(",")[0].toDouble(), location.split(",")[1].toDouble())
        }
        set(value) {
            // A null location removes the parameter. Otherwise it is stored as
            // "latitude,longitude" in default Double formatting, which the getter splits back.
            href = Uri.parse(href).setQuery("destination", value?.let {
                "${it.latitude},${it.longitude}"
            }).toString()
        }

    var origin: LatLng?
        get() {
            val location = Uri.parse(href).getQueryParameter("origin") ?: return null
            return LatLng(location.split(",")[0].toDouble(), location.split(",")[1].toDouble())
        }
        set(value) {
            href = Uri.parse(href).setQuery("origin", value?.let {
                "${it.latitude},${it.longitude}"
            }).toString()
        }

    /**
     * Declared as a member extension, so it can be called only where a SavedJourney is the
     * dispatch receiver.
     */
    fun Link.asSavedJourney() = SavedJourney(this.href)

    private fun Uri.setQuery(key: String, value: String?): Uri {
        // Keeps only the first value of each name, so repeated parameters collapse to one. The
        // sorted map puts the keys in alphabetical order, for example destination,
        // destination_label, origin, origin_label.
        val queryMap: MutableMap<String, String?> = sortedMapOf()
        queryParameterNames.forEach {
            queryMap[it] = getQueryParameter(it)
        }

        queryMap.remove(key)
        // A null or blank value removes the key rather than writing it empty.
        if (!value.isNullOrBlank()) {
            queryMap[key] = value
        }

        val builder = buildUpon()
                .clearQuery()

        queryMap.toSortedMap().entries.forEach {
            builder.appendQueryParameter(it.key, it.value)
        }

        return builder.build()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only href is written; createFromParcel passes it back through the constructor, so the
        // init normalisation runs again on the already sorted query.
        out.writeString(href)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedJourney> {
            override fun createFromParcel(parcel: Parcel): SavedJourney {
                return SavedJourney(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SavedJourney?> {
                return Array(size) {
                    null
                }
            }

        }
    }
}
