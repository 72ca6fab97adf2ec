package com.fensanix.moose.di

import android.content.Context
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
}
