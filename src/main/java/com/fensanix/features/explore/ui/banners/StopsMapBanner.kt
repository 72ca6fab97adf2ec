/*
 * Shows the bus stops of the visible map area as markers. Each load turns the viewport's corners
 * into "lat,lng" strings and asks the stops helper for them in the activity's lifecycle scope. The
 * answer's stops are handed to show(), which replaces the markers. Taps are looked up in the
 * inherited marker map to open the stop's sheet.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.BusStop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/** The stops of the map's viewport; tapping one opens its sheet. */
class StopsMapBanner : ViewportMarkersBanner<BusStop>() {
    private lateinit var stopsHelper: StopsHelper

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        // Set after super.connect(); load() and onMarkerClick() depend on it being set.
        stopsHelper = activity.mooseComponent().stopsHelper
    }

    /**
     * For a viewport with its north-east corner at 51.5, -0.1, the second argument is "51.5,-0.1";
     * the south-west corner follows the same pattern. An answer without stops gives an empty list,
     * which removes every marker. Error callbacks do nothing, so the old markers stay.
     */
    override fun load(map: GoogleMap, activity: AppCompatActivity) = map.projection.visibleRegion.latLngBounds.let { bounds ->
        stopsHelper.getStops(null, "${bounds.northeast.latitude},${bounds.northeast.longitude}",
            "${bounds.southwest.latitude},${bounds.southwest.longitude}", activity.lifecycleScope,
            { response -> show(map, response.embeds?.stops ?: ArrayList(), { LatLng(it.latitude, it.longitude) }, { it.commonName }) },
            { _, _ -> }, {})
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // A marker that is not one of these stops returns false, so other layers can still claim
        // it.
        val stop = markers[marker] ?: return false
        (activity as? ExploreActivity)?.showStop(stop, marker)
        return true
    }
}
