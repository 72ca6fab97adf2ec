/*
 * Turns a lines model into one JSON string in a Parcel and back, using a single shared Moshi
 * instance; write and read must be given the same class.
 */
package com.fensanix.features.lines.api

import android.os.Parcel
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date

/** Writes the lines models into a Parcel as JSON (their graph of embeds is too deep to write by hand). */
internal object ParcelJson {
    /**
     * Dates travel as epoch milliseconds; KotlinJsonAdapterFactory is added last, so the custom
     * Date adapter takes precedence and Kotlin constructor defaults fill missing fields.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(object {
            @ToJson fun toJson(date: Date): Long = date.time
            @FromJson fun fromJson(time: Long): Date = Date(time)
        })
        .add(KotlinJsonAdapterFactory())
        .build()

    fun <T> write(dest: Parcel, value: T, type: Class<T>) = dest.writeString(moshi.adapter(type).toJson(value))

    /**
     * Both !! throw NullPointerException if the Parcel holds no string or the JSON is the literal
     * null.
     */
    fun <T> read(source: Parcel, type: Class<T>): T = moshi.adapter(type).fromJson(source.readString()!!)!!
}
