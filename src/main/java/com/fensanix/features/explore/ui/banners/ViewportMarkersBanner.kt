/*
 * The base class for marker layers that follow the viewport. display() marks the layer shown and
 * loads. Every idle camera loads again while the layer is shown. load() cancels the previous job
 * before the subclass starts a new one, whose results come back through show(). The marker-to-item
 * map is shared with subclasses for tap lookups. clear() cancels the job, removes the markers and
 * marks the layer hidden.
 */
package com.fensanix.features.explore.ui.banners

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.Job

/** A layer of markers for the items of the map's viewport, loaded again whenever the camera stops. */
abstract class ViewportMarkersBanner<T> : MapBanner() {
    private var displayed = false
    /**
     * The running load. It is kept so that a newer load or clear() can cancel it, and an older
     * answer then cannot redraw the markers.
     */
    private var job: Job? = null
    /**
     * Holds exactly the markers currently on the map; show() and clear() remove them from the map
     * before emptying it.
     */
    protected val markers = HashMap<Marker, T>()

    override fun shouldDisplay() = true

    override fun isDisplayed() = displayed

    override fun display() {
        displayed = true
        load()
    }

    override fun onCameraIdle() {
        if (displayed) load()
    }

    /** Starts loading the viewport's items; each answer goes to [show]. */
    protected abstract fun load(map: GoogleMap, activity: AppCompatActivity): Job

    protected fun load() {
        val map = map ?: return
        // Nothing loads until connect() has supplied a map and an AppCompatActivity.
        val activity = activity as? AppCompatActivity ?: return
        job?.cancel()
        job = load(map, activity)
    }

    /** Replaces the markers with one per item. */
    protected fun show(map: GoogleMap, items: List<T>, position: (T) -> LatLng, title: (T) -> String?) {
        // Old markers leave the map before new ones are added, so an empty list leaves no markers.
        markers.keys.forEach { it.remove() }
        markers.clear()
        items.forEach { markers[map.addMarker(MarkerOptions().position(position(it)).title(title(it)))] = it }
    }

    override fun clear() {
        job?.cancel()
        markers.keys.forEach { it.remove() }
        markers.clear()
        displayed = false
    }
}
