/*
 * Converts UserTicket objects to and from JSON objects with Moshi, passing each property to an
 * adapter for its type that is resolved once from the Moshi instance at construction. Reading
 * matches each key against a fixed options list and collects the values into local nullable
 * variables. It then builds the ticket either by calling the constructor directly or, when
 * passengers, _links or _embedded was absent, through a cached reflective constructor that applies
 * Kotlin defaults. Writing emits all ten keys in a fixed order. The only mutable state is the
 * cached constructor.
 */
package com.fensanix.features.tickets.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class UserTicketJsonAdapter(moshi: Moshi) : JsonAdapter<UserTicket>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this exact order; the JSON keys _links and _embedded feed the links and
     * embeds properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "expiry", "activationDate", "purchaseDate", "purchasePrice", "originalQuantity",
        "remainingQuantity", "passengers", "_links", "_embedded"
    )

    /**
     * The third argument is a property name Moshi uses in its error messages, not a JSON key to
     * read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Adapters are shared by type: this one reads both expiry and purchaseDate, and intAdapter
     * reads all three integer fields.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "expiry")
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "activationDate")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "purchasePrice")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "passengers")
    private val userTicketLinksAdapter: JsonAdapter<UserTicketLinks> = moshi.adapter(UserTicketLinks::class.java, emptySet(), "links")
    private val userTicketEmbedsAdapter: JsonAdapter<UserTicketEmbeds> = moshi.adapter(UserTicketEmbeds::class.java, emptySet(), "embeds")

    /**
     * Caches the reflective default-arguments constructor after its first lookup; volatile makes a
     * reference stored by one thread visible to others, and threads racing on the first miss each
     * look it up and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserTicket>? = null

    override fun toString(): String {
        // 32 is only the builder's starting capacity; the label itself is fixed text.
        return StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("UserTicket").append(')')
            .toString()
    }

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): UserTicket {
        reader.beginObject()
        
        var id: String? = null
        var expiry: DateTime? = null
        var activationDate: DateTime? = null
        var purchaseDate: DateTime? = null
        var purchasePrice: Int? = null
        var originalQuantity: Int? = null
        var remainingQuantity: Int? = null
        var passengers: String? = null
        var links: UserTicketLinks? = null
        var embeds: UserTicketEmbeds? = null
        
        // A bit is cleared for each property with a default value that was read
        var mask = -1
        
        // A key that appears twice overwrites the earlier value, so the last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required properties reject an explicit JSON null here, while an absent key is
                // only detected after the loop.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> expiry = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiry", "expiry", reader)
                // activationDate accepts null and has no mask bit, so it is passed on as read or
                // left null.
                2 -> activationDate = nullableDateTimeAdapter.fromJson(reader)
                3 -> purchaseDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchaseDate", "purchaseDate", reader)
                4 -> purchasePrice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("purchasePrice", "purchasePrice", reader)
                5 -> originalQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("originalQuantity", "originalQuantity", reader)
                6 -> remainingQuantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainingQuantity", "remainingQuantity", reader)
                7 -> {
                    passengers = nullableStringAdapter.fromJson(reader)
                    // Bit 7 matches the passengers parameter position; it is cleared even when the
                    // JSON value is null, so an explicit null replaces the default.
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    // The bit is cleared only after a non-null value, so a cleared bit 8 or 9
                    // guarantees links or embeds is set, which the casts in the direct path rely
                    // on.
                    links = userTicketLinksAdapter.fromJson(reader) ?: throw Util.unexpectedNull("links", "_links", reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    embeds = userTicketEmbedsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeds", "_embedded", reader)
                    mask = mask and 0x200.inv()
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to leave the reader on the next property.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        
        // The closing brace is consumed before any missing-property check, so the object is fully
        // read even when construction then fails.
        reader.endObject()
        
        // 0xfffffc7f is -1 with bits 7, 8 and 9 cleared, meaning every defaulted property was
        // read. If, say, _embedded is missing, the mask stays 0xfffffe7f and the reflective path
        // runs.
        return if (mask == 0xfffffc7f.toInt()) {
            // All properties with default values are present
            UserTicket(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                expiry = expiry ?: throw Util.missingProperty("expiry", "expiry", reader),
                activationDate = activationDate,
                purchaseDate = purchaseDate ?: throw Util.missingProperty("purchaseDate", "purchaseDate", reader),
                purchasePrice = purchasePrice ?: throw Util.missingProperty("purchasePrice", "purchasePrice", reader),
                originalQuantity = originalQuantity ?: throw Util.missingProperty("originalQuantity", "originalQuantity", reader),
                remainingQuantity = remainingQuantity ?: throw Util.missingProperty("remainingQuantity", "remainingQuantity", reader),
                passengers = passengers,
                links = links as UserTicketLinks,
                embeds = embeds as UserTicketEmbeds
            )
        } else {
            // Some properties missing - use reflection
            val localConstructor = constructorRef ?: UserTicket::class.java.getDeclaredConstructor(
                String::class.java,
                DateTime::class.java,
                DateTime::class.java,
                DateTime::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                UserTicketLinks::class.java,
                UserTicketEmbeds::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The mask and the trailing null fill the two extra parameters of Kotlin's
            // default-arguments constructor; each still-set bit at a defaulted position makes it
            // ignore the passed null and use the declared default. Required properties are checked
            // first, so a missing one throws missingProperty instead.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                expiry ?: throw Util.missingProperty("expiry", "expiry", reader),
                activationDate,
                purchaseDate ?: throw Util.missingProperty("purchaseDate", "purchaseDate", reader),
                purchasePrice ?: throw Util.missingProperty("purchasePrice", "purchasePrice", reader),
                originalQuantity ?: throw Util.missingProperty("originalQuantity", "originalQuantity", reader),
                remainingQuantity ?: throw Util.missingProperty("remainingQuantity", "remainingQuantity", reader),
                passengers,
                links,
                embeds,
                mask,
                null // DefaultConstructorMarker
            )
        }
    }

    /**
     * Writes each of the ten keys in the same order as the options list, defaulted properties
     * included, with no check against the defaults.
     */
    override fun toJson(writer: JsonWriter, value_: UserTicket?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("expiry")
        dateTimeAdapter.toJson(writer, value_.expiry)
        writer.name("activationDate")
        nullableDateTimeAdapter.toJson(writer, value_.activationDate)
        writer.name("purchaseDate")
        dateTimeAdapter.toJson(writer, value_.purchaseDate)
        writer.name("purchasePrice")
        intAdapter.toJson(writer, value_.purchasePrice)
        writer.name("originalQuantity")
        intAdapter.toJson(writer, value_.originalQuantity)
        writer.name("remainingQuantity")
        intAdapter.toJson(writer, value_.remainingQuantity)
        writer.name("passengers")
        nullableStringAdapter.toJson(writer, value_.passengers)
        writer.name("_links")
        userTicketLinksAdapter.toJson(writer, value_.links)
        writer.name("_embedded")
        userTicketEmbedsAdapter.toJson(writer, value_.embeds)
        writer.endObject()
    }
}
