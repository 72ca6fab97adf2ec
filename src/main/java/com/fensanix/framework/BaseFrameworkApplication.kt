package com.fensanix.framework

import android.app.Application
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

/**
 * The framework's application: builds the components, registers the UI modules and the drawer.
 */
abstract class BaseFrameworkApplication : Application() {
    companion object {
        /** How many pages the search screen shows. */
        @JvmStatic
        var SEARCH_FRAGMENT_PAGES = 2
    }

    lateinit var frameworkComponent: FrameworkComponent

    override fun onCreate() {
        super.onCreate()
        initComponents()
        setup()
    }

    /** Builds the components; the framework's (bus, API client, registered modules) is built once for the app. */
    open fun initComponents() {
        if (!::frameworkComponent.isInitialized) frameworkComponent = FrameworkComponent(this)
    }

    /** The UI modules of the app's features, in drawer order. */
    abstract fun createUiModules(): MutableList<UiModule>

    fun setup() {
        val modules = createUiModules()
        setupModules(modules)
        frameworkComponent.uiModules = modules

        val overlay = mutableMapOf<Int, MenuItem>()
        setupNavigation(overlay)
        frameworkComponent.navigationOverlay = overlay

        updateAppShortcuts()
    }

    open fun setupModules(modules: List<UiModule>) {}

    /** [overlay] holds the drawer items that are no module's, keyed by menu id. */
    open fun setupNavigation(overlay: Map<Int, MenuItem>) {}

    /** Publishes the app's shortcuts into frameworkComponent().appShortcuts(); the framework has none of its own. */
    open fun updateAppShortcuts() {}
}
