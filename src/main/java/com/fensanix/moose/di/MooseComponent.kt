package com.fensanix.moose.di

import android.content.Context
import com.fensanix.BaseOperatorApplication
import com.fensanix.api.preference.MapPreferences
import com.fensanix.features.explore.di.ExploreModule
import com.fensanix.config.api.Config
import com.fensanix.features.lines.di.LinesUiModule
import com.fensanix.framework.di.FrameworkComponent

/** The transit features' objects (hand-written component over MooseModule's factories). */
class MooseComponent(val context: Context, val framework: FrameworkComponent) {
    val module = MooseModule()

    val linesUiModule: LinesUiModule by lazy { MooseModule_ProvidesLinesUiModuleFactory.providesLinesUiModule(module, context) }

    // config (minimal, from EXPLORE; API replaces it with the loaded config)
    fun config(): Config = Config()

    // EXPLORE + STOPS
    val exploreModule: ExploreModule by lazy { (context as BaseOperatorApplication).provideExploreModule() }
    val mapPreferences by lazy { MapPreferences(context) }

    fun exploreBanners() = exploreModule.providesExploreBanners()
    // END EXPLORE + STOPS

    companion object {
        lateinit var instance: MooseComponent
    }
}
