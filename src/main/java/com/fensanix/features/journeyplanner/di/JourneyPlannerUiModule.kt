/*
 * Describes the journey planner to the navigation drawer. It gives the activity to start, and a
 * drawer item built from that activity, a menu id, a title string and an icon. The feature has no
 * about entries.
 */
package com.fensanix.features.journeyplanner.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.model.AboutItem
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R
import javax.inject.Inject

/** The journey planner as the drawer offers it. */
class JourneyPlannerUiModule @Inject constructor(
    val context: Context
) : UiModule(context) {
    /**
     * The same class goes into the drawer item, so the item opens this activity.
     */
    override val entryClass: Class<out AppCompatActivity> = JourneyPlannerActivity::class.java

    override fun navigationItem(): MenuItem {
        // Order 40 positions this item among the drawer's features.
        return FeatureMenuItem(
            order = 40,
            menuId = R.id.menu_journey_planner,
            title = context.getString(R.string.activity_journey_planner_menu_title),
            icon = R.drawable.ic_nav_journey_planner,
            entryClass = entryClass
        )
    }

    /**
     * Null means the feature adds nothing to the about list.
     */
    override fun aboutItem(): List<AboutItem>? = null
}
