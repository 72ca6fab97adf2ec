package com.fensanix.features.whatsnew.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.R
import com.fensanix.api.ApiResponse
import com.fensanix.di.appComponent
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.locales.str
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** What's new: the release notes (ReleasesActivity), from the drawer. */
class WhatsNewUiModule @Inject constructor(val context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = ReleasesActivity::class.java

    init {
        // At the app's start: the drawer marks this item while the newest release is unseen (an API error leaves it off).
        CoroutineScope(Dispatchers.Main).launch {
            val app = context.appComponent()
            val response = app.releaseRepository.getReleaseNotes() as? ApiResponse.Success ?: return@launch
            val newest = app.releaseRepository.process(context.str(R.string.app_name), ArrayList(response.data)).firstOrNull()
            if (newest != null) NavigationDrawerBaseActivity.highlightMenuIcon = newest.date.isAfter(app.whatsNewPreferences.lastReleaseSeen())
        }
    }

    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 95,
        menuId = R.id.menu_whats_new,
        title = context.getString(R.string.menu_whats_new),
        icon = 0,
        entryClass = entryClass
    )
}
