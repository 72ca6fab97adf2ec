/*
 * A Moshi factory and adapter pair. The factory answers only for unannotated ArrayList types and
 * builds an adapter around the element type's adapter. That adapter then reads and writes JSON
 * arrays one element at a time.
 */
package com.fensanix.framework.util.serialiser

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

/** Reads and writes ArrayList<E> fields (Moshi's own collection adapter only makes List/Collection). */
class ArrayListJsonAdapter<E>(private val elementAdapter: JsonAdapter<E>) : JsonAdapter<ArrayList<E?>>() {
    /**
     * JSON null gives a null list. Null elements are kept when the element adapter returns them.
     */
    override fun fromJson(reader: JsonReader): ArrayList<E?>? {
        if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
        val list = ArrayList<E?>()
        reader.beginArray()
        // Each call to the element adapter consumes one value, so `hasNext` ends the loop at the
        // closing bracket.
        while (reader.hasNext()) list.add(elementAdapter.fromJson(reader))
        reader.endArray()
        return list
    }

    /**
     * A null list is written as JSON null, not as an empty array.
     */
    override fun toJson(writer: JsonWriter, value: ArrayList<E?>?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginArray()
        value.forEach { elementAdapter.toJson(writer, it) }
        writer.endArray()
    }

    companion object {
        @JvmField
        val FACTORY = JsonAdapter.Factory { type, annotations, moshi ->
            if (annotations.isNotEmpty() || Types.getRawType(type) != ArrayList::class.java) return@Factory null
            // A raw ArrayList with no type argument yields Object, so its elements come back as
            // Moshi's generic maps, lists, strings and numbers.
            val element = Types.collectionElementType(type, ArrayList::class.java)
            ArrayListJsonAdapter(moshi.adapter<Any>(element))
        }
    }
}
