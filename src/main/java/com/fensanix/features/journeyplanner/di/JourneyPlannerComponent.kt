/*
 * Wires the journey planner's screens by hand from MooseComponent. Each inject() passes in the
 * objects that screen needs through its injector helpers. One PlanHelper is shared by every plans
 * screen injected through this component. Each map screen gets a MapHelper of its own, with the
 * map preferences set. The planner fragment gets a fresh ViewModel factory on each injection.
 */
package com.fensanix.features.journeyplanner.di

import com.fensanix.features.journeyplanner.api.helper.PlanHelper_Factory
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlanActivity
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlanActivity_MembersInjector
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlansActivity
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlansActivity_MembersInjector
import com.fensanix.features.journeyplanner.ui.activity.SearchActivity
import com.fensanix.features.journeyplanner.ui.activity.SearchActivity_MembersInjector
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerFragment
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerFragment_MembersInjector
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanListFragment
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanListFragment_MembersInjector
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanMapFragment
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanMapFragment_MembersInjector
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel
import com.fensanix.framework.di.FeatureScope
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.util.MapHelper
import com.fensanix.moose.util.MapHelper_Factory
import com.fensanix.moose.util.MapHelper_MembersInjector

/** The journey planner's screens' objects (hand-written subcomponent of [MooseComponent]). */
@FeatureScope
class JourneyPlannerComponent(private val moose: MooseComponent) {
    /**
     * Created on first use and then shared by every JourneyPlannerPlansActivity injected through
     * this component.
     */
    private val planHelper by lazy { PlanHelper_Factory.newInstance(moose.planApiService) }

    /**
     * A new MapHelper on every call; its map preferences must be injected before any screen uses
     * it.
     */
    private fun mapHelper(): MapHelper = MapHelper_Factory.newInstance().also {
        MapHelper_MembersInjector.injectMapPreferences(it, moose.mapPreferences)
    }

    fun inject(activity: JourneyPlannerPlanActivity) {
        // This screen needs only the event bus.
        JourneyPlannerPlanActivity_MembersInjector.injectOttoBus(activity, moose.framework.bus)
    }

    fun inject(activity: JourneyPlannerPlansActivity) {
        // Both the shared plan helper and the favourites preferences are set on the activity.
        JourneyPlannerPlansActivity_MembersInjector.injectPlanHelper(activity, planHelper)
        JourneyPlannerPlansActivity_MembersInjector.injectFavouritesPreferences(activity, moose.favouritesPreferences)
    }

    fun inject(activity: SearchActivity) {
        SearchActivity_MembersInjector.injectSearchHelper(activity, moose.searchHelper)
    }

    fun inject(fragment: JourneyPlannerFragment) {
        // A new factory on each injection, built from the app context and the plan service, which
        // it passes on to every ViewModel it creates.
        JourneyPlannerFragment_MembersInjector.injectViewModelFactory(fragment, JourneyPlannerViewModel.Factory(moose.context, moose.planApiService))
        JourneyPlannerFragment_MembersInjector.injectMapHelper(fragment, mapHelper())
    }

    fun inject(fragment: JourneyPlannerPlanListFragment) {
        JourneyPlannerPlanListFragment_MembersInjector.injectOttoBus(fragment, moose.framework.bus)
    }

    fun inject(fragment: JourneyPlannerPlanMapFragment) {
        // The map fragment gets its own MapHelper, like the planner fragment, together with the
        // event bus.
        JourneyPlannerPlanMapFragment_MembersInjector.injectMapHelper(fragment, mapHelper())
        JourneyPlannerPlanMapFragment_MembersInjector.injectOttoBus(fragment, moose.framework.bus)
    }
}
