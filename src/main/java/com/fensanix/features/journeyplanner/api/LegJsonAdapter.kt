/*
 * Converts a JSON object to a Leg and back with Moshi. fromJson matches keys by their position in
 * the options list and records which of the seven fields it has seen in a bitmask. When all seven
 * are present, it calls the primary constructor. Otherwise it calls Kotlin's default-argument
 * constructor through reflection, so that absent fields take their declared defaults. toJson
 * writes all seven fields under the same keys, with links written as "_links".
 */
package com.fensanix.features.journeyplanner.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.Date

import net.callumtaylor.geojson.LineString

class LegJsonAdapter(moshi: Moshi) : JsonAdapter<Leg>() {
    /**
     * selectName returns the index into this list, so the order must match the when branches and
     * the mask bits: field i clears bit 1 shl i.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("departureDateTime", "arrivalDateTime", "distance",
            "mode", "_links", "path", "paces")
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "departureDateTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "distance")
    private val legLinksAdapter: JsonAdapter<LegLinks> = moshi.adapter(LegLinks::class.java, emptySet(), "links")
    private val nullableLineStringAdapter: JsonAdapter<LineString?> = moshi.adapter(LineString::class.java, emptySet(), "path")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "paces")
    /**
     * Looked up on first need and then reused. Volatile makes a stored constructor visible to
     * other threads, though two threads may each look it up before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<Leg>? = null

    override fun toString(): String {
        return StringBuilder(25).append("GeneratedJsonAdapter(").append("Leg").append(')').toString()
    }

    override fun fromJson(reader: JsonReader): Leg {
        var departureDateTime: Date? = null
        var arrivalDateTime: Date? = null
        var distance: String? = null
        var mode: String? = null
        var links: LegLinks? = null
        var path: LineString? = null
        var paces: Int? = 0
        // All bits start set. Each field read clears its own bit, so a bit among the low seven
        // that is still set marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is accepted here, as it is for arrivalDateTime and path, and it
                    // still clears the bit. An explicit null therefore overrides any constructor
                    // default.
                    departureDateTime = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    arrivalDateTime = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    distance = this.stringAdapter.fromJson(reader)
                    // For the non-nullable fields, an explicit null fails at once with an
                    // exception that names both the property and the JSON key.
                    if (distance == null) {
                        throw Util.unexpectedNull("distance", "distance", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    mode = this.stringAdapter.fromJson(reader)
                    if (mode == null) {
                        throw Util.unexpectedNull("mode", "mode", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    links = this.legLinksAdapter.fromJson(reader)
                    if (links == null) {
                        throw Util.unexpectedNull("links", "_links", reader)
                    }
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    path = this.nullableLineStringAdapter.fromJson(reader)
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    paces = this.intAdapter.fromJson(reader)
                    if (paces == null) {
                        throw Util.unexpectedNull("paces", "paces", reader)
                    }
                    mask0 = mask0 and (64.inv())
                }
            }
        }
        reader.endObject()
        // Every defaulted field was present, so the primary constructor can be used
        if (mask0 == -128) {
            return Leg(departureDateTime, arrivalDateTime, distance!!, mode!!, links!!, path,
                    paces!!)
        } else {
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the seven values, then the mask as a primitive
                // int telling it which arguments to replace with their defaults, then the marker
                // parameter.
                localConstructor = Leg::class.java.getDeclaredConstructor(Date::class.java, Date::class.java,
                        String::class.java, String::class.java, LegLinks::class.java, LineString::class.java, Int::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Fields missing from the JSON are passed as their initial local values; the
            // constructor ignores them because their mask bits are set.
            return localConstructor!!.newInstance(departureDateTime, arrivalDateTime,
                    distance, mode, links, path, paces, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Leg?) {
        // Nulls are rejected here; nullSafe is the wrapper that writes them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written in options order, and null dates or a null path are handed to the
        // nullable adapters.
        writer.beginObject()
        writer.name("departureDateTime")
        this.nullableDateAdapter.toJson(writer, value_.departureDateTime)
        writer.name("arrivalDateTime")
        this.nullableDateAdapter.toJson(writer, value_.arrivalDateTime)
        writer.name("distance")
        this.stringAdapter.toJson(writer, value_.distance)
        writer.name("mode")
        this.stringAdapter.toJson(writer, value_.mode)
        writer.name("_links")
        this.legLinksAdapter.toJson(writer, value_.links)
        writer.name("path")
        this.nullableLineStringAdapter.toJson(writer, value_.path)
        writer.name("paces")
        this.intAdapter.toJson(writer, value_.paces)
        writer.endObject()
    }
}
