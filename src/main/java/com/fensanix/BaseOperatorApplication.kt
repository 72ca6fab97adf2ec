/*
 * Starts the operator app: it loads the config, lets the framework start, then asks Moose's config
 * helper for updates and calls startPuffin. initComponents builds the feature components once per
 * process and stores each in its own static instance, all wrapping the shared framework component.
 * createUiModules reads those instances, so initComponents must have run before it. Subclasses can
 * replace the explore module.
 */
package com.fensanix

import com.fensanix.features.explore.di.ExploreModule
import com.fensanix.features.favourites.di.FavouritesUiModule_Factory
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule_Factory
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.di.UiModule
import com.fensanix.moose.di.MooseComponent
import com.fensanix.module.twitterdisruptions.TwitterDisruptionsUiModule
import com.fensanix.config.ConfigLoader
import androidx.work.Configuration
import com.fensanix.puffin.di.PuffinComponent
import com.fensanix.puffin.di.startPuffin
import com.fensanix.di.AppApiModule
import com.fensanix.di.AppComponent
import com.fensanix.user.di.UserComponent

/** The operator app: the transit features on top of the framework. */
open class BaseOperatorApplication : BaseFrameworkApplication(), Configuration.Provider {
    // WorkManager starts on demand from this configuration (no manifest merger, so no initializer)
    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().build()

    override fun onCreate() {
        // Config: the bundled default (read once per process), then a newer saved one
        ConfigLoader.getInstance().run {
            // The bundled default is read only when getting default fails, which is taken to mean
            // nothing is loaded yet in this process.
            if (runCatching { default }.isFailure) loadDefaults(resources.openRawResource(R.raw.config_default))
            config = default
            load(filesDir)
        }
        // The config is set up before this call, so it is in place before the framework starts.
        super.onCreate()
        // Needs MooseComponent.instance to exist already; initComponents sets it.
        MooseComponent.instance.configHelper.checkForUpdates()
        startPuffin(this)
    }

    /**
     * False until the first initComponents call has built the components.
     */
    private var componentsBuilt = false

    override fun initComponents() {
        super.initComponents()
        // A config update keeps the app's components (their objects read the config as they use it), so
        // screens never hold objects of an older set.
        if (componentsBuilt) return
        componentsBuilt = true
        // API: the app's interceptors and API URL for the framework's ApiModule
        AppApiModule().install(this)
        MooseComponent.instance = MooseComponent(this, frameworkComponent)
        UserComponent.instance = UserComponent(this, frameworkComponent)
        PuffinComponent.instance = PuffinComponent(this, frameworkComponent)
        AppComponent.instance = AppComponent(this, frameworkComponent)
    }

    /**
     * Reads the component instances, so initComponents must have run before this is called.
     */
    override fun createUiModules(): MutableList<UiModule> = mutableListOf(
        MooseComponent.instance.linesUiModule,
        FavouritesUiModule_Factory.newInstance(this),
        JourneyPlannerUiModule_Factory.newInstance(this),
        TwitterDisruptionsUiModule(this),
        UserComponent.instance.loginUiModule,
        UserComponent.instance.preferencesUiModule,
        AppComponent.instance.whatsNewUiModule,
        PuffinComponent.instance.ticketsUiModule,
        PuffinComponent.instance.notificationsUiModule
    )

    /** The home screen map's layers and providers. */
    open fun provideExploreModule(): ExploreModule = ExploreModule()
}
