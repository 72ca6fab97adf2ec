/*
 * Records the transit features' analytics events as info-level log lines. Each public method names
 * its event and passes a few values to one private log method. That method writes the event name,
 * then the values joined by commas. Nullable values, such as a missing stop, appear as the text
 * null instead of throwing.
 */
package com.fensanix.moose.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.fensanix.api.Stop
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.journeyplanner.api.SavedJourney
import com.fensanix.features.lines.api.Line

/** Analytics events of the transit features (analytics stand-in: events are logged). */
object MooseTracker {
    /**
     * The log tag, so all these events can be filtered together.
     */
    private const val TAG = "MooseTracker"

    /**
     * joinToString uses ", " as its separator. log("performedSearch", "bus", "High St", 2) writes
     * "performedSearch bus, High St, 2". With no values, the line ends with a trailing space.
     */
    private fun log(event: String, vararg values: Any?) = Log.i(TAG, "$event ${values.joinToString()}")

    // journey planner
    @JvmStatic fun favouritedJourney(context: Context, from: String, to: String) = log("favouritedJourney", from, to)
    @JvmStatic fun removedFavouritedJourney(context: Context, from: String, to: String) = log("removedFavouritedJourney", from, to)
    /**
     * position is logged as passed, with no change to its base.
     */
    @JvmStatic fun performedSearch(context: Context, term: String, picked: String, position: Int) = log("performedSearch", term, picked, position)
    @JvmStatic fun tappedDepartures(context: Context, stop: Stop) = log("tappedDepartures", stop.commonName)
    @JvmStatic fun tappedEarlierJourney(context: Context) = log("tappedEarlierJourney")
    @JvmStatic fun tappedLaterJourney(context: Context) = log("tappedLaterJourney")
    @JvmStatic fun tappedFavouriteJourneyWidget(context: Context, journey: SavedJourney) = log("tappedFavouriteJourneyWidget", journey.href)
    @JvmStatic fun mapMarkerPinDropped(activity: Activity, label: String) = log("mapMarkerPinDropped", label)

    // lines
    @JvmStatic fun favouritedLine(context: Context, line: Line) = log("favouritedLine", line.name)
    @JvmStatic fun removedFavouritedLine(context: Context, line: Line) = log("removedFavouritedLine", line.name)
    @JvmStatic fun tappedFavouriteLineWidget(context: Context, line: Line) = log("tappedFavouriteLineWidget", line.name)
    /**
     * line is nullable, so a deselection with no line logs "highlightedTimetable null" instead of
     * failing.
     */
    @JvmStatic fun highlightedTimetable(context: Context, line: Line?) = log("highlightedTimetable", line?.name)
    @JvmStatic fun deselectedTimetable(context: Context, line: Line?) = log("deselectedTimetable", line?.name)
    @JvmStatic fun tappedSingleLine(context: Context, line: Line) = log("tappedSingleLine", line.name)
    /**
     * The list of ids is one value, so it prints in list form, for example "tappedServiceAlert [a,
     * b]".
     */
    @JvmStatic fun tappedServiceAlert(context: Context, alerts: List<DisruptionAlert>) = log("tappedServiceAlert", alerts.map { it.id })

    // explore + stops (departure board)
    @JvmStatic fun favouritedStop(context: Context, stop: Stop?) = log("favouritedStop", stop?.commonName)
    @JvmStatic fun removedFavouritedStop(context: Context, stop: Stop?) = log("removedFavouritedStop", stop?.commonName)
    @JvmStatic fun tappedFavouriteStopWidget(context: Context, stop: Stop?) = log("tappedFavouriteStopWidget", stop?.commonName)
    @JvmStatic fun tappedDepartureInfo(context: Context, stop: Stop?) = log("tappedDepartureInfo", stop?.commonName)
    @JvmStatic fun tappedSendDeparturesToWearable(context: Context, stop: Stop?) = log("tappedSendDeparturesToWearable", stop?.commonName)
    /**
     * Only the activity's simple class name is logged, without its package.
     */
    @JvmStatic fun currentPage(activity: Activity) = log("currentPage", activity.javaClass.simpleName)
    @JvmStatic fun tappedPreviewNetworkChanges() = log("tappedPreviewNetworkChanges")
    @JvmStatic fun tappedRevertNetworkChanges() = log("tappedRevertNetworkChanges")
}
