/*
 * Registers search as a UI module whose entryClass is the framework's SearchActivity rather than
 * an activity of its own.
 */
package com.fensanix.features.search.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.search.SearchActivity
import javax.inject.Inject

/** The search feature: its screen is the framework's search screen. */
class SearchUiModule @Inject constructor(context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = SearchActivity::class.java
}
