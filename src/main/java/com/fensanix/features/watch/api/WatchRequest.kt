/*
 * Names the Wear OS message and data-item paths that both sides use. A path or Uri maps back to
 * its constant by exact string match.
 */
package com.fensanix.features.watch.api

import android.net.Uri

/**
 * What the phone and the watch exchange: messages (requests, errors, alerts) and data items (responses), by path.
 * The manifest's listener services filter on these paths (/request: phone side; /error, /alert, /response: watch side).
 */
enum class WatchRequest(val path: String) {
    REQUEST_ERROR("/error"),
    REQUEST_PROXIMITY_ALERT("/alert/proximity"),
    REQUEST_FAV_STOPS("/request/fav_stops"),
    REQUEST_NEARBY_STOPS("/request/nearby_stops"),
    REQUEST_DEPARTURES("/request/departures"),
    RESPONSE_NEARBY_STOPS("/response/nearby_stops"),
    RESPONSE_DEPARTURES("/response/departures"),
    RESPONSE_FAV_STOPS("/response/fav_stops"),
    RESPONSE_STOP("/response/stop");

    companion object {
        /**
         * Compares against every constant's path exactly. A null path, an unknown path or one with
         * a trailing slash gives null.
         */
        fun fromPath(path: String?): WatchRequest? = values().firstOrNull { it.path == path }

        fun fromUri(uri: Uri): WatchRequest? = fromPath(uri.path)
    }
}
