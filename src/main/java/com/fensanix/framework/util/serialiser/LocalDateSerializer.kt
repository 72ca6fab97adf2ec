/*
 * Reads and writes a Joda LocalDate as a date-only ISO string, with JSON null mapped to null in
 * both directions.
 */
package com.fensanix.framework.util.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import org.joda.time.LocalDate

/** A Joda LocalDate as an ISO date string ("2024-03-01"). */
class LocalDateSerializer : JsonAdapter<LocalDate>() {
    override fun fromJson(reader: JsonReader): LocalDate? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else LocalDate.parse(reader.nextString())

    override fun toJson(writer: JsonWriter, value: LocalDate?) {
        // `toString` gives yyyy-MM-dd, which `LocalDate.parse` reads back as the same date.
        writer.value(value?.toString())
    }
}
