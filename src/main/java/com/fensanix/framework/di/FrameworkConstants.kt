package com.fensanix.framework.di

import android.util.Log
import okhttp3.Interceptor

/** Values the app hands to the framework at start (set in BaseOperatorApplication.initComponents). */
object FrameworkConstants {
    /** The app's own interceptors, run before the framework's. */
    var interceptors: Iterable<Interceptor> = emptyList()

    /** The app's API URL; until the app sets it, the system property api.url or the given URL. */
    var apiUrl: String = ""
        get() = field.ifEmpty { System.getProperty("api.url") ?: "https://api.transit.example" }

    var buildName: String = ""

    private val defaultTracker = Tracker()

    @JvmStatic
    fun getDefaultTracker(): Tracker? = defaultTracker

    /** Stand-in for the analytics service (not a real one): events are only logged. */
    class Tracker {
        fun logException(e: Exception) {
            Log.w("Tracker", "exception", e)
        }
    }
}
