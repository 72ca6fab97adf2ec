/*
 * Puts a single disruption banner into a container and makes the container visible. The banner
 * text and the screen opened on tap depend only on whether exactly one alert was passed.
 */
package com.fensanix.moose.ui.helper

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.disruptions.ui.activity.DisruptionDetailActivity
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R

/** Shows a banner of the given alerts in a container: one alert's header, or a count of several. */
object DisruptionAlertHelper {
    @JvmStatic
    fun populateAlert(container: ViewGroup, alerts: List<DisruptionAlert>) {
        // Clearing the container first means calling again replaces the banner instead of stacking
        // a second one.
        container.removeAllViews()
        // The banner is inflated without attaching, then added explicitly on the next line.
        val banner = container.inflate(R.layout.include_disruption_alert, false)
        container.addView(banner)
        container.visibility = View.VISIBLE
        // Any size other than one, including an empty list, shows the multiple-disruptions string
        // instead of a header.
        banner.findViewById<TextView>(R.id.alert_details_text).text =
            if (alerts.size == 1) alerts.first().header else container.context.getString(R.string.disruption_multiple_network)
        // The listener captures this alerts list, so a later change to the list is seen when the
        // banner is tapped.
        banner.setOnClickListener {
            it.context.startActivity(
                if (alerts.size == 1) {
                    Intent(it.context, DisruptionDetailActivity::class.java).putExtra(DisruptionDetailActivity.EXTRA_DISRUPTION, alerts.first().id)
                } else {
                    // The ids are copied into an ArrayList because the intent extra needs a
                    // concrete list type.
                    Intent(it.context, DisruptionsActivity::class.java).putExtra(DisruptionsActivity.EXTRA_DISRUPTIONS, ArrayList(alerts.map { alert -> alert.id }))
                }
            )
        }
    }
}
