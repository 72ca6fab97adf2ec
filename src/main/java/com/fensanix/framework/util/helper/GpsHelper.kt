/*
 * Wraps the fused location provider for one screen: connect stores the context and listener and
 * builds the provider, then, if location permission is held and listen is true, starts delivery.
 * Each location reaches the listener as a LatLng with a flag that is true for the cached
 * last-known fix and false for a live update. The isListening flag, set when updates are
 * registered and cleared when they stop, lets getStatus tell CONNECTED from DISCONNECTED when
 * permission and GPS are both on. connect must run before any method that touches the provider,
 * because that property is lateinit.
 */
package com.fensanix.framework.util.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Looper
import android.provider.Settings
import androidx.annotation.IntDef
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.fensanix.framework.R
import com.fensanix.framework.util.GpsUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import kotlin.annotation.AnnotationRetention

class GpsHelper {

  companion object {
    /**
     * Request code sent with the fine-location permission request so the result can be matched to
     * it.
     */
    const val REQUEST_PERMISSION = 24
    const val CONNECTED = 0
    const val DISCONNECTED = 1
    const val DISABLED = 2
    const val PERMISSION = 3
    const val BLOCKED = 4
    const val UNKNOWN = 5

    @IntDef(CONNECTED, DISCONNECTED, DISABLED, PERMISSION, BLOCKED)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Status
  }

  private var activity: Context? = null
  private lateinit var provider: FusedLocationProviderClient
  private var isListening = false
  /**
   * Starts as a no-op until connect replaces it with the caller's listener.
   */
  private var locationCallback: (LatLng, Boolean) -> Unit = {_, _ -> }

  fun connect(activity: Context, listen: Boolean = true, locationListener: (LatLng, Boolean) -> Unit) {
    this.activity = activity
    locationCallback = locationListener
    provider = FusedLocationProviderClient(activity)
    if (GpsUtils.hasLocationPermission(activity) && listen) {
      listen()
    }
  }

  fun disconnect() {
    stopListening()
  }

  fun listen() {
    provider.lastLocation.addOnSuccessListener { location ->
      if (location != null) {
        locationCallback(LatLng(location.latitude, location.longitude), true)
      }
    }
    listenForUpdates()
  }

  fun stopListening() {
    isListening = false
    provider.removeLocationUpdates(callback)
  }

  /**
   * Maps the GPS state of the given context, by default the one from connect, onto a status
   * constant; with no context or an unmatched state the result stays UNKNOWN.
   */
  fun getStatus(context: Context? = activity): Int {
    var status = UNKNOWN
    if (context == null) return status
    when (GpsUtils.getGpsState(context)) {
      GpsUtils.GpsState.PermissionOnGpsOn -> { status = if (isListening) CONNECTED else DISCONNECTED }
      GpsUtils.GpsState.PermissionOnGpsOff -> status = DISABLED
      GpsUtils.GpsState.PermissionOffCanPrompt -> status = PERMISSION
      GpsUtils.GpsState.PermissionOffOpenSettings -> status = BLOCKED
      else -> {}
    }
    return status
  }

  /**
   * Reads the task without waiting, so this returns null unless the last-location task has already
   * completed successfully.
   */
  fun getLastLocation(): Location? = provider.lastLocation.takeIf { it.isSuccessful }?.result

  fun getLastLocation(callback: (LatLng) -> Unit) {
    provider.lastLocation.addOnSuccessListener { location -> if (location != null) callback(LatLng(location.latitude, location.longitude)) }
  }

  private val callback: LocationCallback = object : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult?) {
      // Only the first location in each result is forwarded, flagged false as a live update.
      locationResult?.locations?.firstOrNull()?.let { r -> locationCallback(LatLng(r.latitude, r.longitude), false) }
    }
    override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
      super.onLocationAvailability(locationAvailability)
    }
  }
  private fun listenForUpdates() {
    provider.removeLocationUpdates(callback) //always remove callbacks before adding new...
    // This is the only place that sets isListening to true.
    isListening = true
    val request = LocationRequest.create()
    // Updates arrive about every 10 s, never faster than 5 s, and only after a move of at least 5
    // m.
    request.interval = 10_000
    request.fastestInterval = 5_000
    request.smallestDisplacement = 5f
    request.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    provider.requestLocationUpdates(request, callback, Looper.getMainLooper())
  }

  fun requestPermission() {
    // connect must have been given an Activity, or this cast fails.
    ActivityCompat.requestPermissions(activity as Activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSION)
  }

  fun permissionResult(permissions: Array<out String>, grantResults: IntArray): Boolean {
    activity?.let { when (GpsUtils.getGpsState(it)) {
      // Updates start only when permission is now granted and GPS is on; any other state returns
      // false.
      GpsUtils.GpsState.PermissionOnGpsOn -> { listenForUpdates(); return true }
      else -> {}
    }}
    return false
  }

  fun showDisabledDialog(activity: Activity) {
    AlertDialog.Builder(activity)
        .setMessage(R.string.dialog_notification_alert_gps_off)
        .setPositiveButton(R.string.no_gps_button_settings) { _, _ ->
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        .setNegativeButton(R.string.dialog_close, null)
        .show()
  }
}
