/*
 * Answers watch requests on the handheld side and sends every result or error back through
 * `WatchDataHelper`. Each request is refused with an error until the terms are accepted. Favourite
 * stops come straight from preferences. Nearby stops need a GPS fix, taken under a 15-second
 * timeout, before the stops API is queried. Departures are fetched for the stop id sent in the
 * message. Injection in `onCreate` must run before any message is handled, and the delegated
 * `MainScope` is cancelled in `onDestroy`.
 */
package com.fensanix.features.watch.api.service

import android.annotation.SuppressLint
import android.os.Handler

import com.fensanix.api.helper.StopsHelper
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.helper.WatchDataHelper
import com.fensanix.framework.util.helper.GpsHelper
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Answers the watch's requests, sending the results back through WatchDataHelper
 */
@SuppressLint("MissingPermission")
class WatchListenerService : WearableListenerService(), CoroutineScope by MainScope() {

    /**
     * These `lateinit` fields are filled only by the injection in `onCreate`, and reading them
     * earlier throws.
     */
    @Inject
    lateinit var favouritePreferences: FavouritesPreferences
    @Inject
    lateinit var stopsHelper: StopsHelper
    @Inject
    lateinit var termsPreferences: TermsPreference
    /**
     * A single `GpsHelper` is shared by every request this service instance handles.
     */
    val gpsHelper = GpsHelper()

    override fun onCreate() {
        super.onCreate()
        mooseComponent(this).watchComponent().inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the `MainScope` this service delegates to, ending any coroutines still running
        // in it.
        cancel()
    }

    override fun onMessageReceived(message: MessageEvent) {

        // This gate applies to every request type, including ones that would otherwise be ignored.
        if (!termsPreferences.accepted){
            WatchDataHelper.sendError(this, "You must first accept the app's terms")
            return
        }

        when (WatchRequest.fromPath(message.path)) {
            WatchRequest.REQUEST_FAV_STOPS -> {
                WatchDataHelper.syncFavouriteStops(this, favouritePreferences.retrieve().stops)
            }
            WatchRequest.REQUEST_NEARBY_STOPS -> {
                with(gpsHelper.getStatus(this)) {
                    // Any status other than connected or disconnected is reported as a permission error, and no
                    // location is requested.
                    if (this != GpsHelper.CONNECTED && this != GpsHelper.DISCONNECTED) {
                        WatchDataHelper.sendError(this@WatchListenerService, getString(R.string.location_permission_error))
                        return
                    }
                }

                // A `Handler` built with no arguments posts to the looper of the current thread,
                // which is the thread delivering this callback.
                val handler = Handler()
                val runnable = Runnable {
                    gpsHelper.disconnect()
                    WatchDataHelper.sendError(this@WatchListenerService, "Timed out getting location")
                }
                // If no fix arrives within 15,000 ms, the runnable stops GPS and reports a
                // timeout.
                handler.postDelayed(runnable, 15000)

                // The pending timeout is removed first, so a fix that arrives in time never also
                // produces a timeout error.
                gpsHelper.connect(this, true) { location, _ ->
                    handler.removeCallbacks(runnable)
                    gpsHelper.disconnect()

                    val latLng = location!!
                    // Bounding box of about a kilometre around the user's position
                    val topRightLatLng = "${latLng.latitude + 0.0105},${latLng.longitude + 0.0105}"
                    // The box spans ±0.0105 degrees on each axis. For example, latitude 48.0 gives
                    // a top edge of 48.0105 and a bottom edge of 47.9895.
                    val bottomLeftLatLng = "${latLng.latitude - 0.0105},${latLng.longitude - 0.0105}"

                    // The three callbacks handle success, an API error with two ignored arguments,
                    // and a network failure. A missing `embeds` or `stops` list is sent as an
                    // empty list.
                    stopsHelper.getStops(null, topRightLatLng, bottomLeftLatLng, this,
                            { response ->
                                WatchDataHelper.sendNearbyStops(this@WatchListenerService, response.embeds?.stops ?: ArrayList(), latLng)
                            },
                            { _, _ ->
                                WatchDataHelper.sendError(this@WatchListenerService, getString(R.string.nearby_stops_error))
                            },
                            {
                                WatchDataHelper.sendError(this@WatchListenerService, getString(R.string.network_error))
                            })
                }

            }
            WatchRequest.REQUEST_DEPARTURES -> {
                // The message payload is decoded as the stop id and inserted into the visits path.
                stopsHelper.getStopVisits(
                        "network/stops/${String(message.data)}/visits",
                        this,
                        { response ->
                            WatchDataHelper.sendStopVisits(this, response.embeds?.visits ?: ArrayList())
                        },
                        { _, _ ->
                            WatchDataHelper.sendError(this, getString(R.string.stop_visits_error))
                        },
                        {
                            // A network failure reports the generic network error instead of the
                            // departures-specific one.
                            WatchDataHelper.sendError(this, getString(R.string.network_error))
                        })
            }
            else -> {}
        }
    }
}
