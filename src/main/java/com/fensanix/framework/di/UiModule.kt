package com.fensanix.framework.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.model.AboutItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

/** A feature of the app as the framework registers it: its screen, drawer item and about entries. */
abstract class UiModule(context: Context) {
    open val entryClass: Class<out AppCompatActivity>? = null

    open fun navigationItem(): MenuItem? = null

    open fun aboutItem(): List<AboutItem>? = null

    /** Called when the user's session ends (e.g. signed out). */
    open fun tearDown() {}
}
