/*
 * Turns a Parcelable into its marshalled Parcel bytes and back, so it can travel inside a Wearable
 * DataMap. The reader must pass the Creator of the type that was written, because only the fields
 * are stored, not the class.
 */
package com.fensanix.features.watch.utils

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.wearable.DataMap

/** Keeps a Parcelable in a DataMap as its marshalled Parcel bytes; called plainly or as a DataMap extension. */
object DataMapParcelableUtils {
    fun putParcelable(map: DataMap, key: String, value: Parcelable) {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        map.putByteArray(key, parcel.marshall())
        // Recycled only after marshall() has copied the bytes out.
        parcel.recycle()
    }

    fun <T> getParcelable(map: DataMap, key: String, creator: Parcelable.Creator<T>): T? {
        // A missing key gives null instead of an empty object.
        val bytes = map.getByteArray(key) ?: return null
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // unmarshall leaves the position at the end, so without rewinding to 0 the creator would
        // read nothing.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    /**
     * JvmName is needed because the extension compiles to the same (DataMap, String, Creator) JVM
     * signature as the plain getParcelable above.
     */
    @JvmName("getParcelableOf")
    fun <T> DataMap.getParcelable(key: String, creator: Parcelable.Creator<T>): T? = getParcelable(this, key, creator)
}
