/*
 * Adjusts the base application at startup. It sets the search fragment page count, empties the
 * framework's shortcut list when it can be changed, supplies a trip-specific explore module, adds
 * a help link to the navigation overlay and removes favourites UI modules. The onCreate,
 * setupNavigation and setupModules overrides run the superclass first, so their changes act on
 * what the base has already built.
 */
package com.fensanix

import android.content.pm.ShortcutInfo
import com.fensanix.features.favourites.di.FavouritesUiModule
import com.fensanix.features.explore.di.ExploreModule
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.LinkItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.overrides.MyTripExploreModule
import locales.R as LocalesR

class Application : BaseOperatorApplication() {
    override fun onCreate() {
        super.onCreate()
        BaseFrameworkApplication.SEARCH_FRAGMENT_PAGES = 1

        // Clear the framework's app shortcuts.
        (frameworkComponent().appShortcuts() as? MutableList<ShortcutInfo>)?.clear()
    }

    override fun provideExploreModule(): ExploreModule = MyTripExploreModule()

    // Adds a help link to the navigation menu when the overlay can be modified.
    override fun setupNavigation(overlay: Map<Int, MenuItem>) {
        super.setupNavigation(overlay)
        // Only a mutable map can take the new entry. A read-only overlay is left as the base set
        // it and gets no help link.
        if (overlay !is MutableMap) {
            return
        }
        overlay[R.id.menu_help] = LinkItem {
            "https://help.transit.example/support/solutions"
        }.apply {
            order = 997
            iconRes = R.drawable.ic_tooltip
            extraIconRes = R.drawable.ic_nav_external_link
            extraIconDescription = LocalesR.string.content_description_external_link
            title = R.string.menu_help

        }
    }

    /**
     * The empty body means the base implementation is never run for this call.
     */
    override fun updateAppShortcuts() {}

    /**
     * Runs the base setup, then drops every FavouritesUiModule from the same list. This relies on
     * the caller passing a mutable list.
     */
    override fun setupModules(modules: List<UiModule>) {
        super.setupModules(modules)
        // No favourites
        (modules as MutableList<UiModule>).removeAll { it is FavouritesUiModule }
    }
}
