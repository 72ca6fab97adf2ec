package com.fensanix.features.search.di

import com.fensanix.features.search.ui.fragment.SearchFragment
import com.fensanix.features.search.ui.fragment.SearchFragment_MembersInjector
import com.fensanix.moose.di.MooseComponent

/** Injects the search pages (subcomponent of MooseComponent). */
class SearchComponent(private val moose: MooseComponent) {
    fun inject(fragment: SearchFragment) {
        SearchFragment_MembersInjector.injectOttoBus(fragment, moose.framework.bus)
        SearchFragment_MembersInjector.injectSearchHelper(fragment, moose.searchHelper)
    }
}
