/*
 * Wires the lines screens' dependencies by hand. Each inject overload passes objects shared
 * through MooseComponent, such as the repositories and favourites preferences, into the target's
 * members, and builds the few objects that belong to one target. A target must be injected before
 * it reads those members, as LinesAdapter does from its init block.
 */
package com.fensanix.features.lines.di

import com.fensanix.api.preference.PromptsPreferences_Factory
import com.fensanix.features.lines.ui.activity.LineActivity
import com.fensanix.features.lines.ui.activity.LineActivity_MembersInjector
import com.fensanix.features.lines.ui.adapter.LinesAdapter
import com.fensanix.features.lines.ui.adapter.LinesAdapter_MembersInjector
import com.fensanix.features.lines.ui.adapter.timetable.TimetableAdapter
import com.fensanix.features.lines.ui.adapter.timetable.TimetableAdapter_Factory
import com.fensanix.features.lines.ui.adapter.timetable.TimetableAdapter_MembersInjector
import com.fensanix.features.lines.ui.fragment.LinesListFragment
import com.fensanix.features.lines.ui.fragment.LinesListFragment_MembersInjector
import com.fensanix.features.lines.ui.viewmodel.LinesListViewModel_Factory_Factory
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.MooseConstants
import com.fensanix.moose.view.LineTextView
import com.fensanix.moose.view.LineTextView_MembersInjector

/** Injects the lines screens through their committed MembersInjectors. */
class LinesComponent(private val moose: MooseComponent) {
    /**
     * A getter rather than a stored val, so every access builds a new PromptsPreferences; the
     * activity and its timetable adapter receive separate instances.
     */
    private val promptsPreferences get() = PromptsPreferences_Factory.newInstance(moose.context)

    fun inject(activity: LineActivity) {
        LineActivity_MembersInjector.injectPromptsPreferences(activity, promptsPreferences)
        // Each activity gets its own TimetableAdapter, built with its preferences already
        // injected.
        LineActivity_MembersInjector.injectTimetableAdapter(activity, timetableAdapter())
        LineActivity_MembersInjector.injectLineHelper(activity, moose.lineHelper)
        LineActivity_MembersInjector.injectFavouritesPreferences(activity, moose.favouritesPreferences)
        LineActivity_MembersInjector.injectDisruptionsRepository(activity, moose.disruptionsRepository)
    }

    internal fun inject(fragment: LinesListFragment) {
        // Each fragment injection builds a new view-model factory with a fresh
        // FeedbackPromptPreferences over the app context, while the repositories and favourites
        // are the shared ones.
        LinesListFragment_MembersInjector.injectViewModelFactory(
            fragment,
            LinesListViewModel_Factory_Factory.newInstance(
                moose.linesRepository, moose.disruptionsRepository, moose.favouritesPreferences, FeedbackPromptPreferences(moose.context)
            )
        )
        LinesListFragment_MembersInjector.injectDisruptionsRepository(fragment, moose.disruptionsRepository)
    }

    fun inject(adapter: LinesAdapter) {
        // Both display switches come from MooseConstants and replace the defaults set in
        // LinesAdapter's fields: false for operator names, true for colours.
        LinesAdapter_MembersInjector.injectSetShowOperatorNames(adapter, MooseConstants.operatorNamesEnabled)
        LinesAdapter_MembersInjector.injectSetShowLineColours(adapter, MooseConstants.lineColours)
    }

    fun inject(view: LineTextView) {
        LineTextView_MembersInjector.injectDisruptionsRepository(view, moose.disruptionsRepository)
    }

    private fun timetableAdapter(): TimetableAdapter = TimetableAdapter_Factory.newInstance().also {
        TimetableAdapter_MembersInjector.injectPromptsPreferences(it, promptsPreferences)
    }
}
