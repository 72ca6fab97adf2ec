/*
 * Shows an alert banner in the activity's top container. It observes the disruptions repository
 * for the lifetime of the activity. Each successful answer is filtered down to the active alerts
 * that embed at least one operator. The banner view is inflated the first time such alerts arrive
 * and is then refilled with each later answer. clear() takes the view out and forgets it.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.R
import com.fensanix.api.ApiResponse
import com.fensanix.framework.util.inflate
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.helper.DisruptionAlertHelper
import com.fensanix.moose.util.filterActive
import com.google.android.gms.maps.GoogleMap

/** A banner over the map while the network has active alerts; a tap opens the alert (or the list of several). */
class NetworkAlertBanner : MapBanner() {
    private var view: ViewGroup? = null

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        // Found again on every connect, so display() must come after connect() for a banner to
        // appear.
        bannerContainer = activity.findViewById(R.id.top_container)
    }

    override fun shouldDisplay() = true

    override fun isDisplayed() = view != null

    override fun display() {
        // Observing needs a lifecycle owner, so any other kind of activity shows nothing.
        val activity = activity as? AppCompatActivity ?: return
        activity.mooseComponent().disruptionsRepository.getDisruptions().observe(activity) { response ->
            // As in the lines list, alerts embedding operators are the network's.
            val alerts = (response as? ApiResponse.Success)?.data?.embeds?.alerts.orEmpty()
                .filter { it.embeds.operators.isNotEmpty() }.filterActive()
            // With no matching alerts, or no container, the answer is ignored.
            val container = bannerContainer?.takeIf { alerts.isNotEmpty() } ?: return@observe
            // The view is inflated only once and then reused, so later answers refill the same
            // banner instead of stacking new ones.
            val banner = view ?: (container.inflate(R.layout.banner_network_alert, false) as ViewGroup).also { container.addView(it); view = it }
            DisruptionAlertHelper.populateAlert(banner, alerts)
        }
    }

    override fun clear() {
        // Returns early when no banner was inflated; otherwise the view is dropped, so the next
        // display() inflates a fresh one.
        bannerContainer?.removeView(view ?: return)
        view = null
    }
}
