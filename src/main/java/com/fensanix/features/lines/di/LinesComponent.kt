package com.fensanix.features.lines.di

import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.view.LineTextView
import com.fensanix.moose.view.LineTextView_MembersInjector

/** Injects the lines screens through their committed MembersInjectors. */
class LinesComponent(private val moose: MooseComponent) {
    fun inject(view: LineTextView) {
        LineTextView_MembersInjector.injectDisruptionsRepository(view, moose.disruptionsRepository)
    }
}
