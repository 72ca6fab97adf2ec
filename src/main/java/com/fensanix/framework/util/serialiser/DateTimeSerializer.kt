/*
 * A Joda DateTime adapter and a java.util.Date adapter built on it, so both types share one ISO
 * format in JSON.
 */
package com.fensanix.framework.util.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import java.util.Date

/** A Joda DateTime as an ISO date-time string with its offset. */
class DateTimeSerializer : JsonAdapter<DateTime>() {
    /**
     * `DateTime.parse` keeps the offset given in the string, so the value is not moved to the
     * device's zone.
     */
    override fun fromJson(reader: JsonReader): DateTime? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else DateTime.parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: DateTime?) {
        // Milliseconds are dropped on write: for example, 09:05:00.750+01:00 is written as
        // 09:05:00+01:00.
        writer.value(value?.let { ISODateTimeFormat.dateTimeNoMillis().print(it) })
    }
}

/** A java.util.Date as an ISO date-time string with its offset. */
class DateSerializer : JsonAdapter<Date>() {
    /**
     * Reading delegates to the DateTime form, so the string's offset is applied and then reduced
     * to an instant.
     */
    private val dateTime = DateTimeSerializer()

    override fun fromJson(reader: JsonReader): Date? = dateTime.fromJson(reader)?.toDate()

    /**
     * `DateTime(it)` uses the default zone, so a Date is written with the device's current offset.
     */
    override fun toJson(writer: JsonWriter, value: Date?) = dateTime.toJson(writer, value?.let { DateTime(it) })
}
