/*
 * Shows one alert, found by the id extra among the repository's alerts. The layout is inflated by
 * hand and wrapped in a ViewBinding lambda, so BaseActivity receives its root. If the response is
 * not a success or no alert has that id, the screen stays blank.
 */
package com.fensanix.features.disruptions.ui.activity

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.fensanix.api.ApiResponse
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** One alert (by id, from the cached alerts): its header, when it applies and its text. */
class DisruptionDetailActivity : BaseActivity() {
    /**
     * Inflated on first use with no parent, so the layout is not attached until BaseActivity sets
     * it.
     */
    private val content: View by lazy { layoutInflater.inflate(R.layout.activity_disruption_detail, null) }

    override val binding = ViewBinding { content }

    override fun bindUi() {
        setDisplayUp(true)
        setTitle(R.string.disruptions_title)
    }

    override fun bindVm() {
        val id = intent.getStringExtra(EXTRA_DISRUPTION)
        // Without force, the repository fetches only when its cache is stale.
        mooseComponent().disruptionsRepository.getDisruptions().observe(this) { response ->
            val alert = (response as? ApiResponse.Success)?.data?.embeds?.alerts?.firstOrNull { it.id == id } ?: return@observe
            show(alert)
        }
    }

    private fun show(alert: DisruptionAlert) {
        content.findViewById<TextView>(R.id.disruption_header).text = alert.header
        content.findViewById<TextView>(R.id.disruption_description).text = alert.description
        // One line per active period, each filled into the disruption_period string; a period with
        // no end uses the open-ended text.
        content.findViewById<TextView>(R.id.disruption_period).text = alert.activePeriods.joinToString("\n") {
            getString(R.string.disruption_period, display(it.start), it.end?.let(::display) ?: getString(R.string.disruption_open_ended))
        }
    }

    /**
     * Parses with Joda's DateTime.parse and prints day, short month and 24-hour time; a null date
     * gives an empty string.
     */
    private fun display(date: String?): String = date?.let { DateTimeFormat.forPattern("d MMM HH:mm").print(DateTime.parse(it)) } ?: ""

    companion object {
        const val EXTRA_DISRUPTION = "extra_disruption"
    }
}
