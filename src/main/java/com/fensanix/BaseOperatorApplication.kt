package com.fensanix

import com.fensanix.features.explore.di.ExploreModule
import com.fensanix.features.favourites.di.FavouritesUiModule_Factory
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.di.UiModule
import com.fensanix.moose.di.MooseComponent
import com.fensanix.config.ConfigLoader
import com.fensanix.di.AppComponent
import com.fensanix.user.di.UserComponent

/** The operator app: the transit features on top of the framework. */
open class BaseOperatorApplication : BaseFrameworkApplication() {
    override fun onCreate() {
        // Config: the bundled default (read once per process), then a newer saved one
        ConfigLoader.getInstance().run {
            if (runCatching { default }.isFailure) loadDefaults(resources.openRawResource(R.raw.config_default))
            config = default
            load(filesDir)
        }
        super.onCreate()
        MooseComponent.instance.configHelper.checkForUpdates()
    }

    override fun initComponents() {
        super.initComponents()
        MooseComponent.instance = MooseComponent(this, frameworkComponent)
        UserComponent.instance = UserComponent(this, frameworkComponent)
        AppComponent.instance = AppComponent(this, frameworkComponent)
    }

    override fun createUiModules(): MutableList<UiModule> = mutableListOf(
        MooseComponent.instance.linesUiModule,
        FavouritesUiModule_Factory.newInstance(this),
        UserComponent.instance.loginUiModule,
        UserComponent.instance.preferencesUiModule,
        AppComponent.instance.whatsNewUiModule
    )

    /** The home screen map's layers and providers. */
    open fun provideExploreModule(): ExploreModule = ExploreModule()
}
