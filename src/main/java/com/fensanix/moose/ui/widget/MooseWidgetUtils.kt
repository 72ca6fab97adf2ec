package com.fensanix.moose.ui.widget

import android.app.Activity
import com.fensanix.features.journeyplanner.api.SavedJourney

/** Prompts to put a favourite on the home screen as a widget (no widgets in this build: nothing to prompt). */
object MooseWidgetUtils {
    // journey planner
    @JvmStatic
    fun showSavedJourneyWidgetPrompt(activity: Activity, journey: SavedJourney) {}

    // lines
    @JvmStatic
    fun showFavouriteTimetableWidgetPrompt(activity: Activity, name: String, href: String) {}

    // explore + stops (departure board)
    @JvmStatic
    fun showFavouriteStopWidgetPrompt(activity: Activity, tag: String, href: String, name: String, stopType: String) {}
}
