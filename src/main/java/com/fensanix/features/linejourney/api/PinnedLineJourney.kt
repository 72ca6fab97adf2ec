/*
 * Holds a pinned line journey (links, title, expiry time, stop visits, the pinned stop's href and
 * optional colours) and makes it Parcelable. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in the same order, with the stop visits stored as a count followed by each
 * visit's own parcel data.
 */
package com.fensanix.features.linejourney.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Colours
import org.joda.time.DateTime

class PinnedLineJourney(
        val journeyLink: String,
        val shapesLink: String? = null,
        val vehiclesLink: String? = null,
        val lineTitle: String,
        val expiryDateTime: DateTime,
        val stopVisits: ArrayList<PinnedLineStopVisit> = arrayListOf(),
        val href: String,
        var colours: Colours? = null
) : Parcelable {
    /**
     * The visit whose stopHref equals href. first throws NoSuchElementException when nothing
     * matches, including an empty stopVisits, so construction and unparcelling fail in that case.
     */
    val originalStopVisit = stopVisits.first { it.stopHref == this.href }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(journeyLink)
        parcel.writeString(shapesLink)
        parcel.writeString(vehiclesLink)
        parcel.writeString(lineTitle)
        parcel.writeSerializable(expiryDateTime)
        // The count comes first so createFromParcel knows how many visits to read back, for
        // example 3 then three visits.
        parcel.writeInt(stopVisits.size)
        stopVisits.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(href)
        parcel.writeParcelable(colours, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PinnedLineJourney> {
        override fun createFromParcel(parcel: Parcel): PinnedLineJourney {
            // Arguments are positional and follow the write order, and the !! reads expect
            // journeyLink, lineTitle and href to have been written non-null.
            return PinnedLineJourney(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readSerializable() as DateTime,
                    parcel.readInt().let { size ->
                        ArrayList<PinnedLineStopVisit>(size).apply {
                            for (i in 0 until size) {
                                add(PinnedLineStopVisit.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    parcel.readString()!!,
                    parcel.readParcelable(PinnedLineJourney::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<PinnedLineJourney?> {
            return arrayOfNulls(size)
        }
    }
}
