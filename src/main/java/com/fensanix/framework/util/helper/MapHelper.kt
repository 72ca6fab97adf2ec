/*
 * Wraps a map fragment's asynchronous GoogleMap: connect requests the map, styles it for day or
 * night in onMapReady, then hands it to the caller. onMapReady stores the map and registers this
 * object for the load callback, whose handler turns off buildings and indoor maps and enables the
 * my-location layer. setMyLocationEnabled does nothing until a map is stored, the fragment has an
 * activity and location permission is held.
 */
package com.fensanix.framework.util.helper

import android.content.res.Configuration
import android.content.res.Resources
import android.util.Log
import com.fensanix.framework.R
import com.fensanix.framework.util.GpsUtils
import com.fensanix.framework.util.T
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.MapStyleOptions

class MapHelper : OnMapLoadedCallback {

  private var map: GoogleMap? = null
  var loaded = false
  private lateinit var mapFragment: SupportMapFragment

  fun connect(fragment: SupportMapFragment, connected: (GoogleMap) -> Unit) {
    mapFragment = fragment
    fragment.getMapAsync { googleMap ->
      loaded = true
      onMapReady(googleMap)
      connected(googleMap)
    }
  }

  fun disconnect() {}

  fun map() = map

  /**
   * With no stored map it fetches one again from the fragment without styling it; if connect has
   * not run, the callback is never called.
   */
  fun map(callback: (GoogleMap) -> Unit) {
    if (map == null) {
      if (::mapFragment.isInitialized) {
        mapFragment.getMapAsync { googleMap ->
          loaded = true
          callback(googleMap)
        }
      }
    } else {
      loaded = true
      callback(map!!)
    }
  }

  private fun onMapReady(googleMap: GoogleMap) {
    // A detached fragment returns here, so the map is neither stored nor given the load callback.
    if (mapFragment.lifecycleActivity == null) return
    try {
      val nightModeFlags = mapFragment.resources.configuration.uiMode and
          Configuration.UI_MODE_NIGHT_MASK
      val isNightMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES
      val resId = isNightMode.T(R.raw.dark_map) ?: R.raw.style_json
      val success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
          mapFragment.requireActivity(), resId))
      // A style that fails to parse is only logged; the map keeps its default look.
      if (!success) Log.e("Google map", "Style parsing failed.")
    } catch (e: Resources.NotFoundException) {
      Log.e("Google map", "Can't find style.", e)
    }
    googleMap.setOnMapLoadedCallback(this)
    this.map = googleMap
  }

  override fun onMapLoaded() {
    map?.let {
      loaded = true
      it.setBuildingsEnabled(false)
      it.isIndoorEnabled = false
      setMyLocationEnabled(true)
    }
  }

  fun setMyLocationEnabled(enable: Boolean) {
    if (map == null) return
    if (mapFragment.lifecycleActivity == null) return
    val context = mapFragment.requireActivity()
    if (!GpsUtils.hasLocationPermission(context)) return
    try {
      map?.isMyLocationEnabled = enable
    } catch (e: SecurityException) {
      // location permission not granted; leave the layer unchanged
    }
  }
}
