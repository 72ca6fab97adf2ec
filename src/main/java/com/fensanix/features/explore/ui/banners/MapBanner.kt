/*
 * The base class of the home map's layers. The screen passes the map and the activity in through
 * connect(). It uses shouldDisplay() and isDisplayed() to decide when to call display(). It
 * forwards camera, marker and map taps and its own pause and resume. disconnect() clears the layer
 * and drops both references.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/** A layer of the home screen's map (with an optional banner view), shown in [order]. */
abstract class MapBanner {
    /**
     * Layers are shown ordered by this number; it stays 0 unless a subclass or caller sets it.
     */
    var order = 0
    var bannerContainer: ViewGroup? = null
    var activity: Activity? = null
    var map: GoogleMap? = null

    /**
     * Subclasses call this first so that map and activity are set before they look up their own
     * helpers.
     */
    open fun connect(map: GoogleMap, activity: Activity) {
        this.map = map
        this.activity = activity
    }

    /**
     * clear() runs while map and activity are still set, so a layer can still reach them while
     * removing its content.
     */
    open fun disconnect() {
        clear()
        map = null
        activity = null
    }

    abstract fun shouldDisplay(): Boolean

    abstract fun isDisplayed(): Boolean

    abstract fun clear()

    abstract fun display()

    /** The map stopped moving. */
    open fun onCameraIdle() {}

    /** Returns true when the tapped marker is this layer's. */
    open fun onMarkerClick(marker: Marker): Boolean = false

    /** The map itself was tapped. */
    open fun onMapClick() {}

    /** The home screen is no longer shown. */
    open fun pause() {}

    /** The home screen is shown again. */
    open fun resume() {}
}
