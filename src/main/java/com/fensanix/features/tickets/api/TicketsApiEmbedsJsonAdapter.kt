/*
 * Converts TicketsApiEmbeds to and from JSON, mapping userTickets to the key "ticket". The list
 * itself is handled by Moshi's adapter for ArrayList<UserTicket>. fromJson skips unknown keys and
 * uses a bit mask to record whether "ticket" was read. toJson always writes the key, so an empty
 * list comes out as [].
 */
package com.fensanix.features.tickets.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

// ktlint-disable no-wildcard-imports
@Suppress("FunctionName")
class TicketsApiEmbedsJsonAdapter(moshi: Moshi) : JsonAdapter<TicketsApiEmbeds>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "ticket")
    private val arrayListOfUserTicketAdapter: JsonAdapter<ArrayList<UserTicket>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, UserTicket::class.java),
            emptySet(), "userTickets")

    @Volatile
    private var constructorRef: Constructor<TicketsApiEmbeds>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TicketsApiEmbeds").append(')')
    }

    override fun fromJson(reader: JsonReader): TicketsApiEmbeds {
        var userTickets: ArrayList<UserTicket>? = null
        // All bits start set. Bit 0 stays set until "ticket" is read, which means the constructor
        // default is still needed.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    userTickets = arrayListOfUserTicketAdapter.fromJson(reader)
                    if (userTickets == null) {
                        // An explicit JSON null is rejected instead of falling back to the
                        // default.
                        throw Util.unexpectedNull("userTickets", "ticket", reader)
                    }
                    mask0 = mask0 and 0x0001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe is -1 with bit 0 cleared, meaning the key was read, so the constructor is
        // called directly. For {}, mask0 stays -1, and the defaults constructor is called with a
        // null list so that arrayListOf() applies.
        return if (mask0 == 0xfffffffe.toInt()) {
            TicketsApiEmbeds(
                userTickets as java.util.ArrayList<UserTicket>
            )
        } else {
            // The reflected constructor is looked up once and cached in the volatile field. Two
            // threads racing here would only repeat the lookup.
            val localConstructor: Constructor<TicketsApiEmbeds> = this.constructorRef ?:
            TicketsApiEmbeds::class.java.getDeclaredConstructor(java.util.ArrayList::class.java, Int::
            class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it
                    }
            localConstructor.newInstance(userTickets, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TicketsApiEmbeds?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ticket")
        arrayListOfUserTicketAdapter.toJson(writer, value_.userTickets)
        writer.endObject()
    }
}
