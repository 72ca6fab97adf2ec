package com.fensanix.moose.di

import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The operator's settings for the transit features (each area adds the ones its screens read). */
object MooseConstants {
    // journey planner
    /** Builds the advert shown on route screens; no adverts here (ads stand-in), so null. */
    @JvmStatic
    var advertView: (Context, LayoutInflater, ViewGroup) -> View? = { _, _, _ -> null }

    /** Board steps show the line in a rhombus badge. */
    @JvmStatic
    var rhombusEnabled = true

    // lines
    /** The timetable offers major stops (principle stops only) besides all stops. */
    @JvmStatic
    var timetableAllSwitch = true

    /** The timetable's toolbar shows the line's secondary colour as a slice. */
    @JvmStatic
    var timetableJourneyToolbarSliceEnabled = false

    /** Line rows show the line's colour. */
    @JvmStatic
    var lineColours = true

    /** Line rows show (and filter by) the operator's name. */
    @JvmStatic
    var operatorNamesEnabled = true

    // explore + stops (departure board, search)
    /** Departure boards offer sending the stop to a paired watch. */
    @JvmStatic
    var watchEnabled = true

    /** The layout of the search list's advert row; 0: no advert row (ads stand-in). */
    @JvmStatic
    var searchAdvertLayout = 0

    /** Fills the search advert row for a term and the user's location (ads stand-in: nothing). */
    @JvmStatic
    var setUpSearchAdvertHelper: (View, String?, Location?) -> Unit = { _, _, _ -> }

    /** Drops the search adverts when the search screen goes (ads stand-in: nothing). */
    @JvmStatic
    var removeSearchAdvertHelper: () -> Unit = {}
}
