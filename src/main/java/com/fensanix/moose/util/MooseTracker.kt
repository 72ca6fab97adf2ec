package com.fensanix.moose.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fensanix.api.Stop
import com.fensanix.features.journeyplanner.api.SavedJourney

/** Analytics events of the transit features (analytics stand-in: events are logged). */
object MooseTracker {
    private const val TAG = "MooseTracker"

    private fun log(event: String, vararg values: Any?) = Log.i(TAG, "$event ${values.joinToString()}")

    // journey planner
    @JvmStatic fun favouritedJourney(context: Context, from: String, to: String) = log("favouritedJourney", from, to)
    @JvmStatic fun removedFavouritedJourney(context: Context, from: String, to: String) = log("removedFavouritedJourney", from, to)
    @JvmStatic fun performedSearch(context: Context, term: String, picked: String, position: Int) = log("performedSearch", term, picked, position)
    @JvmStatic fun tappedDepartures(context: Context, stop: Stop) = log("tappedDepartures", stop.commonName)
    @JvmStatic fun tappedEarlierJourney(context: Context) = log("tappedEarlierJourney")
    @JvmStatic fun tappedLaterJourney(context: Context) = log("tappedLaterJourney")
    @JvmStatic fun tappedFavouriteJourneyWidget(context: Context, journey: SavedJourney) = log("tappedFavouriteJourneyWidget", journey.href)
    @JvmStatic fun mapMarkerPinDropped(activity: Activity, label: String) = log("mapMarkerPinDropped", label)
}
