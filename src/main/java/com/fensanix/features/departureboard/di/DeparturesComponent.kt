/*
 * Fills StopDepartureBoardActivity's injected fields. with(moose) makes stopsHelper,
 * favouritesPreferences, context and disruptionsRepository resolve to MooseComponent's members.
 */
package com.fensanix.features.departureboard.di

import com.fensanix.api.preference.PromptsPreferences_Factory
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity_MembersInjector
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.moose.di.MooseComponent

/** Injects the departure board (subcomponent of MooseComponent). */
class DeparturesComponent(private val moose: MooseComponent) {
    fun inject(activity: StopDepartureBoardActivity) = with(moose) {
        // The activity gets a factory, not a view model; the factory supplies each view model's
        // SavedStateHandle.
        StopDepartureBoardActivity_MembersInjector.injectViewModelFactory(activity, DepartureViewModel.Factory(stopsHelper))
        StopDepartureBoardActivity_MembersInjector.injectFavouritesPreferences(activity, favouritesPreferences)
        // The two prompt preference objects are created anew on each inject, while favourites and
        // disruptions are MooseComponent's shared instances.
        StopDepartureBoardActivity_MembersInjector.injectFeedbackPromptPreferences(activity, FeedbackPromptPreferences(context))
        StopDepartureBoardActivity_MembersInjector.injectPromptsPreferences(activity, PromptsPreferences_Factory.newInstance(context))
        StopDepartureBoardActivity_MembersInjector.injectDisruptionsRepository(activity, disruptionsRepository)
    }
}
