/*
 * Copies the shared objects that the watch listener service and the favourite stops screen need
 * from MooseComponent. The terms preference comes from UserComponent's singleton instead. Each
 * inject must run before its target reads those fields.
 */
package com.fensanix.features.watch.di

import com.fensanix.features.watch.api.service.WatchListenerService
import com.fensanix.features.watch.ui.activity.FavouriteStopsWearableActivity
import com.fensanix.moose.di.MooseComponent
import com.fensanix.user.di.UserComponent

/** The watch parts' injections (hand-written subcomponent of MooseComponent). */
class WatchComponent(private val moose: MooseComponent) {
    fun inject(service: WatchListenerService) {
        service.favouritePreferences = moose.favouritesPreferences
        service.stopsHelper = moose.stopsHelper
        // Read from UserComponent.instance, not from moose, so UserComponent must already be set
        // up when this runs.
        service.termsPreferences = UserComponent.instance.termsPreference
    }

    fun inject(activity: FavouriteStopsWearableActivity) {
        activity.stopsHelper = moose.stopsHelper
    }
}
