package com.fensanix.framework.di

import android.content.Context
import android.content.pm.ShortcutInfo
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.squareup.otto.Bus

/** The framework's objects, one set for the app (hand-written component). */
class FrameworkComponent(val context: Context) {
    private val frameworkModule = FrameworkModule()
    private val shortcuts: MutableList<ShortcutInfo> = ArrayList()

    var uiModules: List<UiModule> = emptyList()
    var navigationOverlay: Map<Int, MenuItem> = emptyMap()

    val bus: Bus by lazy { FrameworkModule_ProvidesBusFactory.providesBus(frameworkModule) }

    fun appShortcuts(): List<ShortcutInfo> = shortcuts

    fun uiModules(): List<UiModule> = uiModules

    fun buildName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
