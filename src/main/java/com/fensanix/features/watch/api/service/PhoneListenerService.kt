/*
 * Receives Wearable messages and data items from the paired device and routes each one by the
 * `WatchRequest` matching its path or URI. An error message is rebroadcast as text, and a
 * proximity alert raises a local notification. Data items carry a `Bundle` stored under a
 * per-response key in their `DataMap`. That bundle is unpacked with the right class loader and
 * either broadcast through a `WatchDataListener` intent or used to open the stop departures
 * screen. Requests that match no case are ignored.
 */
package com.fensanix.features.watch.api.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.WatchDataListener
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity
import com.fensanix.features.watch.utils.DataMapParcelableUtils
import com.fensanix.moose.R
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService

/**
 * Uses WatchDataListener to broadcast the data it receives
 */
class PhoneListenerService : WearableListenerService() {
    override fun onMessageReceived(message: MessageEvent) {
        when (WatchRequest.fromPath(message.path)) {
            WatchRequest.REQUEST_ERROR -> {
                // The raw payload bytes are decoded with the platform default charset to form the
                // error text.
                this.sendBroadcast(WatchDataListener.ERROR.intent(String(message.data)))
            }
            WatchRequest.REQUEST_PROXIMITY_ALERT -> {
                // Notification channels exist only from API 26. The channel is created once and
                // reused afterwards, because it is only created when the lookup returns null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    with(getSystemService(NOTIFICATION_SERVICE) as NotificationManager) {
                        if (getNotificationChannel("geofencing") == null) {
                            createNotificationChannel(NotificationChannel("geofencing", "Proximity service", NotificationManager.IMPORTANCE_DEFAULT))
                        }
                    }
                }

                // The vibration pattern starts at once, vibrates 500 ms, pauses 50 ms, then
                // vibrates 300 ms. Below API 26 the channel id passed here is not used.
                NotificationCompat.Builder(this, "geofencing")
                        .setVibrate(longArrayOf(0, 500, 50, 300))
                        .setContentTitle(getString(R.string.notification_title_destination))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)
                        .build().run {
                    // `cancelAll` clears every notification this app currently shows before
                    // posting. Posting with the fixed id 0 means only one proximity notification
                    // is ever visible.
                    NotificationManagerCompat.from(this@PhoneListenerService)
                            .apply {
                                cancelAll()
                            }
                            .notify(0, this)
                }
            }
            else -> {}
        }
    }

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        // Each event in the buffer is handled on its own, and events whose URI matches no response
        // are skipped.
        dataEvents.forEach {
            when (WatchRequest.fromUri(it.dataItem.uri)) {
                WatchRequest.RESPONSE_NEARBY_STOPS -> {
                    // `with` runs even when no bundle is found. In that case the broadcast still
                    // goes out, carrying null for both the stops and the location.
                    with(DataMapParcelableUtils.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap, "nearby_stops", Bundle.CREATOR)) {
                        // The class loader must be set before the list is read, so that the `Stop`
                        // parcelables can be unmarshalled.
                        val nearbyStops = this?.let { bundle -> bundle.classLoader = Stop::class.java.classLoader; bundle.getParcelableArrayList<Stop>("list") as ArrayList<Stop> }
                        val userLocation = this?.getParcelable<Parcelable>("user_location")
                        // Receivers get a two-element array ordered as stops list, then user
                        // location.
                        this@PhoneListenerService.sendBroadcast(WatchDataListener.NEARBY_STOPS.intent(arrayOf(nearbyStops, userLocation)))
                    }
                }
                WatchRequest.RESPONSE_DEPARTURES -> {
                    // `?.run` means no departures broadcast is sent when the `stop_visits` bundle
                    // is absent.
                    DataMapParcelableUtils.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap, "stop_visits", Bundle.CREATOR)?.run {
                        this.classLoader = StopVisit::class.java.classLoader
                        this@PhoneListenerService.sendBroadcast(WatchDataListener.STOP_DEPARTURES.intent(this.getParcelableArrayList<StopVisit>("list") as ArrayList<StopVisit>))
                    }
                }
                WatchRequest.RESPONSE_FAV_STOPS -> {
                    DataMapParcelableUtils.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap, "fav_stops", Bundle.CREATOR)?.run {
                        this.classLoader = Link::class.java.classLoader
                        // The list is read as generic `Parcelable` items and then cast to a list
                        // of `Link`.
                        this@PhoneListenerService.sendBroadcast(WatchDataListener.FAV_STOPS.intent(this.getParcelableArrayList<Parcelable>("list") as ArrayList<Link>))
                    }
                }
                WatchRequest.RESPONSE_STOP -> {
                    DataMapParcelableUtils.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap, "stop", Bundle.CREATOR)?.run {
                        this.classLoader = Stop::class.java.classLoader
                        (this.getParcelable<Parcelable>("item") as Stop).let {
                            // `FLAG_ACTIVITY_NEW_TASK` is required because the activity is started
                            // from a service context rather than from an activity.
                            this@PhoneListenerService.startActivity(Intent(this@PhoneListenerService, StopDeparturesWearableActivity::class.java).apply {
                                putExtra("stop", it)
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        }
                    }
                }
                else -> {}
            }
        }
        // The buffer is released only after every event has been processed, since its items are
        // read inside the loop.
        dataEvents.release()
    }
}
