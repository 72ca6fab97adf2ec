/*
 * Registers the lines feature with the app shell. It names LinesListActivity as the feature's
 * entry screen, supplies the drawer menu item that opens it, and adds nothing to the about screen.
 */
package com.fensanix.features.lines.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.model.AboutItem
import com.fensanix.features.lines.ui.activity.LinesListActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R
import javax.inject.Inject

class LinesUiModule @Inject constructor(
    val context: Context
) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = LinesListActivity::class.java

    override fun navigationItem(): MenuItem {
        // The item reuses entryClass, so the drawer opens the same activity that the module
        // declares as its entry.
        return FeatureMenuItem(
            order = 50,
            menuId = R.id.menu_timetables,
            title = context.getString(R.string.activity_lines_menu_title),
            icon = R.drawable.ic_nav_timetables,
            entryClass = entryClass
        )
    }

    override fun aboutItem(): List<AboutItem>? {
        // Returning null rather than a list means this feature contributes no about entries.
        return null
    }
}
