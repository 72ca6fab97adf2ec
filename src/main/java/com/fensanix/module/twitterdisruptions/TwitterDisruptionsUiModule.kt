/*
 * Plugs the disruptions feed into the navigation drawer: it names DisruptionsActivity as the
 * module's entry point and builds the drawer item that opens it.
 */
package com.fensanix.module.twitterdisruptions

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.twitter.R

/** The Twitter disruptions feed as a drawer entry. */
class TwitterDisruptionsUiModule(val context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = DisruptionsActivity::class.java

    /**
     * The item reuses entryClass, so item and module point at the same activity; the title is read
     * from resources on every call.
     */
    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 60,
        menuId = R.id.menu_twitter_disruptions,
        title = context.getString(R.string.twitter_disruptions_title),
        icon = R.drawable.ic_nav_twitter,
        entryClass = entryClass
    )
}
