/*
 * Registers the app's adapters on a Moshi builder and wraps the result in a Retrofit converter
 * factory. Any Moshi built through `addAdapters` reads and writes the same types as the API
 * converter.
 */
package com.fensanix.framework.util.serialiser

import com.fensanix.config.api.ConfigString
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import net.callumtaylor.geojson.GeoMoshi
import org.joda.time.DateTime
import org.joda.time.LocalDate
import retrofit2.Converter
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/** The app's JSON set-up: every adapter the API models need, and the Retrofit converter built on it. */
object JsonConverter {
    /**
     * Changes and returns the same builder, so callers can keep adding to it.
     */
    @JvmStatic
    fun addAdapters(builder: Moshi.Builder): Moshi.Builder = builder.apply {
        GeoMoshi.registerAdapters(this)
        add(LocalDate::class.java, LocalDateSerializer())
        add(DateTime::class.java, DateTimeSerializer())
        add(Date::class.java, DateSerializer())
        add(ConfigString::class.java, ConfigStringJsonAdapter())
        add(ArrayListJsonAdapter.FACTORY)
        // Added last, because Moshi asks factories in the order they were added, so the explicit
        // adapters above are used first for their types.
        add(KotlinJsonAdapterFactory())
    }

    /**
     * Builds a new Moshi on each call, from a builder that now also carries the adapters.
     */
    @JvmStatic
    fun getConverter(builder: Moshi.Builder): Converter.Factory = MoshiConverterFactory.create(addAdapters(builder).build())
}
