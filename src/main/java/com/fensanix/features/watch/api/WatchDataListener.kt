/*
 * Each constant maps a value to a broadcast Intent, reads the value back, and gives the matching
 * IntentFilter. The Intent's action is the constant's name under a fixed prefix. Array values are
 * spread over numbered extras, and data() reads them back as key0 then key1 for NEARBY_STOPS.
 */
package com.fensanix.features.watch.api

import android.content.Intent
import android.content.IntentFilter
import android.os.Parcelable

/**
 * The watch side's local broadcasts of what the phone sent; [key] is the extra holding it (an error's text is "message").
 * NEARBY_STOPS carries two values (the stops and the user's location), kept as key0 and key1.
 */
enum class WatchDataListener(val key: String) {
    ERROR("message"),
    NEARBY_STOPS("nearby_stops"),
    STOP_DEPARTURES("stop_visits"),
    FAV_STOPS("fav_stops");

    /**
     * For example, STOP_DEPARTURES's action ends in ".STOP_DEPARTURES", so only receivers
     * registered with its intentFilter get it.
     */
    private val action get() = "com.fensanix.watch.$name"

    fun intent(data: Any?): Intent = Intent(action).apply {
        // A two-element array under NEARBY_STOPS is stored as "nearby_stops0" and "nearby_stops1".
        // Any other value goes under key alone.
        if (data is Array<*>) data.forEachIndexed { i, value -> put("$key$i", value) } else put(key, data)
    }

    fun intentFilter() = IntentFilter(action)

    @Suppress("DEPRECATION")
    fun data(intent: Intent): Any? =
        if (this == NEARBY_STOPS) arrayOf(intent.extras?.get("${key}0"), intent.extras?.get("${key}1")) else intent.extras?.get(key)

    @Suppress("UNCHECKED_CAST")
    private fun Intent.put(name: String, value: Any?) {
        // Other types, and null, add no extra, so data() then returns null. ArrayList elements are
        // cast to Parcelable unchecked.
        when (value) {
            is String -> putExtra(name, value)
            is ArrayList<*> -> putParcelableArrayListExtra(name, value as ArrayList<Parcelable>)
            is Parcelable -> putExtra(name, value)
        }
    }
}
