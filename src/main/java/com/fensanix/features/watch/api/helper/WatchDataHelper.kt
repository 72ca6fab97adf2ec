/*
 * Each send method puts its payload in a Bundle under "list" or "item", plus "user_location" for
 * nearby stops. It marshals that Bundle into the DataMap under a per-kind key and puts it as an
 * urgent data item at the matching response path. A later put at the same path replaces the
 * earlier item, so each kind holds only the latest answer. Errors are not stored: they go out as a
 * message whose bytes are the text.
 */
package com.fensanix.features.watch.api.helper

import android.content.Context
import android.os.Bundle
import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.utils.DataMapParcelableUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable

/** The phone side's answers to the watch: data items holding a Bundle ("list" or "item"), errors as messages. */
object WatchDataHelper {
    fun syncFavouriteStops(context: Context, stops: List<Link>) =
        put(context, WatchRequest.RESPONSE_FAV_STOPS, "fav_stops", Bundle().apply { putParcelableArrayList("list", ArrayList(stops)) })

    fun sendNearbyStops(context: Context, stops: List<Stop>, userLocation: LatLng) =
        put(context, WatchRequest.RESPONSE_NEARBY_STOPS, "nearby_stops", Bundle().apply {
            putParcelableArrayList("list", ArrayList(stops))
            putParcelable("user_location", userLocation)
        })

    fun sendStopVisits(context: Context, visits: List<StopVisit>) =
        put(context, WatchRequest.RESPONSE_DEPARTURES, "stop_visits", Bundle().apply { putParcelableArrayList("list", ArrayList(visits)) })

    @JvmStatic
    fun sendStop(context: Context, stop: Stop) =
        put(context, WatchRequest.RESPONSE_STOP, "stop", Bundle().apply { putParcelable("item", stop) })

    fun sendError(context: Context, error: String) =
        WatchConnectionHelper(context).sendRequestMessage(WatchRequest.REQUEST_ERROR, error.toByteArray())

    private fun put(context: Context, request: WatchRequest, key: String, bundle: Bundle) {
        val putRequest = PutDataMapRequest.create(request.path)
        DataMapParcelableUtils.putParcelable(putRequest.dataMap, key, bundle)
        // A data item changes (and reaches the watch) only if its bytes do: each answer is new
        putRequest.dataMap.putLong("time", System.currentTimeMillis())
        // setUrgent asks for immediate delivery instead of batched syncing. The put's task is not
        // awaited, so failures go unobserved here.
        Wearable.getDataClient(context).putDataItem(putRequest.setUrgent().asPutDataRequest())
    }
}
