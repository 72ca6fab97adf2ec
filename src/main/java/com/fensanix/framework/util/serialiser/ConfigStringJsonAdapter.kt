/*
 * Reads a JSON string into a ConfigString wrapper and writes its value back as a bare string, so
 * the wrapper never appears as a JSON object.
 */
package com.fensanix.framework.util.serialiser

import com.fensanix.config.api.ConfigString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/** A [ConfigString] as a plain JSON string. */
class ConfigStringJsonAdapter : JsonAdapter<ConfigString>() {
    /**
     * JSON null becomes null. A number is read as its text, and other tokens make `nextString`
     * throw.
     */
    override fun fromJson(reader: JsonReader): ConfigString? =
        if (reader.peek() == JsonReader.Token.NULL) reader.nextNull() else ConfigString(reader.nextString())

    override fun toJson(writer: JsonWriter, value: ConfigString?) {
        // A null wrapper is written as JSON null.
        writer.value(value?.value)
    }
}
