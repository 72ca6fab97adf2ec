package com.fensanix.features.whatsnew.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.R
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import javax.inject.Inject

/** What's new: the release notes (ReleasesActivity), from the drawer. */
class WhatsNewUiModule @Inject constructor(val context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = ReleasesActivity::class.java

    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 95,
        menuId = R.id.menu_whats_new,
        title = context.getString(R.string.menu_whats_new),
        icon = 0,
        entryClass = entryClass
    )
}
