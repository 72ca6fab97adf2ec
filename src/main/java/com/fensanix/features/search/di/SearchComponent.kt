/*
 * Fills the injected fields of the search fragments and the lines adapter by hand from
 * MooseComponent. These are the framework's event bus, the search and line helpers, the favourites
 * preferences and the disruptions repository. Each inject call must run before the object uses
 * those fields, because nothing else sets them.
 */
package com.fensanix.features.search.di

import com.fensanix.features.search.ui.adapter.LinesAdapter
import com.fensanix.features.search.ui.adapter.LinesAdapter_MembersInjector
import com.fensanix.features.search.ui.fragment.LinesFragment
import com.fensanix.features.search.ui.fragment.LinesFragment_MembersInjector
import com.fensanix.features.search.ui.fragment.SearchFragment
import com.fensanix.features.search.ui.fragment.SearchFragment_MembersInjector
import com.fensanix.moose.di.MooseComponent

/** Injects the search pages (subcomponent of MooseComponent). */
class SearchComponent(private val moose: MooseComponent) {
    fun inject(fragment: SearchFragment) {
        SearchFragment_MembersInjector.injectOttoBus(fragment, moose.framework.bus)
        SearchFragment_MembersInjector.injectSearchHelper(fragment, moose.searchHelper)
    }

    fun inject(fragment: LinesFragment) {
        LinesFragment_MembersInjector.injectLinesHelper(fragment, moose.lineHelper)
        LinesFragment_MembersInjector.injectOttoBus(fragment, moose.framework.bus)
    }

    /**
     * with(moose) lets both of the adapter's dependencies be read straight from the component.
     */
    fun inject(adapter: LinesAdapter) = with(moose) {
        LinesAdapter_MembersInjector.injectFavouritesPreferences(adapter, favouritesPreferences)
        LinesAdapter_MembersInjector.injectDisruptionsRepository(adapter, disruptionsRepository)
    }
}
