/*
 * Fills one list_line row for a Line. The title view receives the line with its linked lines, the
 * text views are hidden when they have nothing to show, and the disruptions are narrowed for this
 * line before they are shown. Tapping the row records the tap and opens LineActivity.
 */
package com.fensanix.features.lines.ui.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.ui.activity.LineActivity
import com.fensanix.moose.R
import com.fensanix.moose.ui.helper.DisruptionAlertHelper
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.util.filterHref
import com.fensanix.moose.view.LineTextView

/** A line row: name (with its linked lines), description, operator, colour and its alerts. */
class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val title: LineTextView = itemView.findViewById(R.id.line_title)
    private val description: TextView = itemView.findViewById(R.id.line_description)
    private val operator: TextView = itemView.findViewById(R.id.line_operator)
    private val colour: View = itemView.findViewById(R.id.line_color)
    private val alertContainer: ViewGroup = itemView.findViewById(R.id.alert_container)

    fun bind(line: Line, operatorName: String?, showLineColours: Boolean, disruptions: List<DisruptionAlert>) {
        // The line comes first and its linked lines follow, the same order that
        // lineNameWithLinkedLines uses.
        title.setLines(arrayListOf(line).apply { addAll(line.linkedLines) })
        description.text = line.description
        // Visibility is set on every bind because RecyclerView reuses holders across lines.
        description.visibility = if (line.description.isNullOrEmpty()) View.GONE else View.VISIBLE
        operator.text = operatorName
        // A null name, as when operator names are off, hides the view; an empty string would still
        // show it.
        operator.visibility = if (operatorName == null) View.GONE else View.VISIBLE
        colour.visibility = if (showLineColours) View.VISIBLE else View.GONE
        // The colour is only set when it is shown, and it falls back to the theme's primary
        // colour.
        if (showLineColours) colour.setBackgroundColor(line.getLineBackgroundColour(itemView.context))

        val alerts = disruptions.filterHref(line.href, line.linkedLines)
        if (alerts.isEmpty()) {
            alertContainer.visibility = View.GONE
        } else {
            DisruptionAlertHelper.populateAlert(alertContainer, alerts)
        }

        // The listener is replaced on each bind, so a tap always opens the line last bound to this
        // holder.
        itemView.setOnClickListener {
            MooseTracker.tappedSingleLine(it.context, line)
            // a line without a timetable link is opened by its href (LineActivity then shows just its title)
            it.context.startActivity(if (line.timetableLink == null) LineActivity.getIntentWithLineLink(it.context, line.href)
                else LineActivity.getIntentWithLine(it.context, line))
        }
    }
}
