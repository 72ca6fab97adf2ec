/*
 * Lists alert headers in a RecyclerView built in code, which also serves as the screen's root.
 * Alerts come from the repository's cached copy, filtered by the ids extra. A tapped row opens
 * DisruptionDetailActivity with that alert's id, and the detail screen looks the alert up again.
 */
package com.fensanix.features.disruptions.ui.activity

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.fensanix.api.ApiResponse
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent

/** The alerts whose ids it is given (all alerts when none); a tap opens one's detail. */
class DisruptionsActivity : BaseActivity() {
    /**
     * Built on first use; the binding lambda below returns it as the screen's root.
     */
    private val list: RecyclerView by lazy { RecyclerView(this).apply { layoutManager = LinearLayoutManager(context) } }

    override val binding = ViewBinding { list }

    override fun bindUi() {
        setDisplayUp(true)
        setTitle(R.string.disruptions_title)
    }

    override fun bindVm() {
        // When the extra is absent, ids is null and every alert is shown; an empty list shows
        // none.
        val ids = intent.getStringArrayListExtra(EXTRA_DISRUPTIONS)
        // Each emission installs a new adapter; the observer stops with this activity's lifecycle.
        mooseComponent().disruptionsRepository.getDisruptions().observe(this) { response ->
            val alerts = (response as? ApiResponse.Success)?.data?.embeds?.alerts ?: return@observe
            list.adapter = AlertsAdapter(alerts.filter { ids == null || it.id in ids })
        }
    }

    /**
     * A private nested class with no reference to the activity, so it starts the detail screen
     * from the tapped view's context.
     */
    private class AlertsAdapter(val alerts: List<DisruptionAlert>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(parent.inflate(R.layout.include_disruption_alert, false)) {}

        override fun getItemCount() = alerts.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val alert = alerts[position]
            holder.itemView.findViewById<TextView>(R.id.alert_details_text).text = alert.header
            holder.itemView.setOnClickListener {
                it.context.startActivity(
                    Intent(it.context, DisruptionDetailActivity::class.java).putExtra(DisruptionDetailActivity.EXTRA_DISRUPTION, alert.id)
                )
            }
        }
    }

    companion object {
        const val EXTRA_DISRUPTIONS = "disruptions"
    }
}
