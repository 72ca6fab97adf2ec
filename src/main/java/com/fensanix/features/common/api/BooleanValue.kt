/*
 * Wraps one Boolean that Moshi maps to the JSON key "value" and that is parcelled as a single int,
 * 1 for true and 0 for false; writeToParcel and createFromParcel must stay in step.
 */
package com.fensanix.features.common.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BooleanValue(
        @Json(name = "value") var value: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (value) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BooleanValue> {
            override fun createFromParcel(parcel: Parcel): BooleanValue {
                // Any nonzero int reads back as true.
                return BooleanValue(parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<BooleanValue?> {
                return arrayOfNulls(size)
            }
        }
    }
}
