/*
 * Parcelable forms of a plan search's answer. The plans and their legs go through typed lists. The
 * self link is written inline because it is never null. The earlier and later links go through
 * writeValue so that they can be null.
 */
package com.fensanix.features.journeyplanner.api

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.model.Link

/** One way to make the journey: its legs in order and the paces walked. */
class Plan(val legs: List<Leg> = emptyList(), val paces: Int = 0) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each Leg is written through its own writeToParcel, and Leg.CREATOR reads it back.
        dest.writeTypedList(legs)
        dest.writeInt(paces)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Plan> {
        /**
         * The emptyList() fallback covers a list that was written as null.
         */
        override fun createFromParcel(source: Parcel) = Plan(source.createTypedArrayList(Leg.CREATOR) ?: emptyList(), source.readInt())
        override fun newArray(size: Int) = arrayOfNulls<Plan>(size)
    }
}

/** The plans of one search (`_embedded`). */
class PlanResponseEmbeds(val plans: MutableList<Plan>? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeTypedList(plans)

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlanResponseEmbeds> {
        /**
         * A null plans list is written as a null marker and read back as null, so null survives
         * the round trip.
         */
        override fun createFromParcel(source: Parcel) = PlanResponseEmbeds(source.createTypedArrayList(Plan.CREATOR))
        override fun newArray(size: Int) = arrayOfNulls<PlanResponseEmbeds>(size)
    }
}

/** The search's own link and the links to the plans leaving earlier and later (`_links`). */
class PlanResponseLinks(val self: Link = Link(), val earlier: Link? = null, val later: Link? = null) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Read back through Link.createFromParcel first, before the two nullable links.
        self.writeToParcel(dest, flags)
        dest.writeValue(earlier)
        dest.writeValue(later)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PlanResponseLinks> {
        override fun createFromParcel(source: Parcel) = PlanResponseLinks(
            Link.createFromParcel(source),
            source.readValue(Link::class.java.classLoader) as Link?,
            source.readValue(Link::class.java.classLoader) as Link?
        )

        override fun newArray(size: Int) = arrayOfNulls<PlanResponseLinks>(size)
    }
}
