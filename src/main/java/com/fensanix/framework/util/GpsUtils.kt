/*
 * Combines the fine-location permission check with the state of the device's location providers
 * into one value a screen can act on. Without the permission the providers are not queried.
 */
package com.fensanix.framework.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** Whether the app may use the location, and whether the device's location is on. */
object GpsUtils {
    /**
     * `getGpsState` never returns `PermissionOffOpenSettings`.
     */
    enum class GpsState { PermissionOnGpsOn, PermissionOnGpsOff, PermissionOffCanPrompt, PermissionOffOpenSettings }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun getGpsState(context: Context): GpsState {
        // Without the permission this always reports `PermissionOffCanPrompt`, because no activity
        // is at hand to tell whether a prompt can still be shown.
        if (!hasLocationPermission(context)) return GpsState.PermissionOffCanPrompt
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider counts as on, so a device with only network
        // location enabled still gets `PermissionOnGpsOn`.
        val on = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return if (on) GpsState.PermissionOnGpsOn else GpsState.PermissionOnGpsOff
    }
}
