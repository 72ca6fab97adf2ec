package com.fensanix.moose.di

import android.content.Context
import com.fensanix.features.lines.di.LinesUiModule
import com.fensanix.framework.di.FrameworkComponent

/** The transit features' objects (hand-written component over MooseModule's factories). */
class MooseComponent(val context: Context, val framework: FrameworkComponent) {
    val module = MooseModule()

    val linesUiModule: LinesUiModule by lazy { MooseModule_ProvidesLinesUiModuleFactory.providesLinesUiModule(module, context) }

    companion object {
        lateinit var instance: MooseComponent
    }
}
