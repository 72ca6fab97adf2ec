/*
 * Registers the ticket feature with the app's UI module system. The ticket list is both its entry
 * activity and the target of its navigation drawer item. Two helpers build intents, one for that
 * list and one for the ticket shop. The shop is opened as an ACTION_VIEW of a URL string resource,
 * so whichever app handles that URL opens it.
 */
package com.fensanix.features.tickets.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.tickets.api.Topup
import com.fensanix.features.tickets.ui.activity.MyTicketListActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.puffin.R
import javax.inject.Inject

/** Mobile tickets: the ticket list (drawer entry) and the ways into ticketing. */
class TicketsUiModule @Inject constructor(val context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = MyTicketListActivity::class.java

    /**
     * Uses the module's own entryClass, so the drawer item and createTicketingIntent always open
     * the same screen.
     */
    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 60,
        menuId = R.id.menu_tickets,
        title = context.getString(R.string.activity_tickets_menu_title),
        icon = R.drawable.ic_nav_tickets,
        entryClass = entryClass
    )

    /** The user's tickets. */
    fun createTicketingIntent(context: Context) = Intent(context, entryClass)

    /** Buying a ticket (the operator's ticket shop; [topup] is not preselected there). */
    fun createTopupsIntent(context: Context, topup: Topup?, newTask: Boolean) =
        Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.tickets_shop_url))).apply {
            // FLAG_ACTIVITY_NEW_TASK is required when the given context is not an activity, such
            // as a service or receiver. Callers starting from an activity can pass false.
            if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
}
