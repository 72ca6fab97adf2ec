/*
 * Lists a stop's departures, optionally followed by one feedback row. setStopVisits replaces the
 * whole list and redraws it. The view type depends only on position: 0 for departures, 1 for the
 * row after them. The feedback holder's callback hides that row again without touching the
 * departures.
 */
package com.fensanix.features.departureboard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.StopVisit
import com.fensanix.features.departureboard.DepartureBoardUtils
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListDepartureBinding

/** The departures of a stop, soonest first, with a feedback row after them when asked. */
class DepartureBoardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var originalHref: String? = null
    private val visits = ArrayList<StopVisit>()
    private var showFeedback = false

    class DepartureViewHolder(val binding: ListDepartureBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOriginalHref(href: String) {
        originalHref = href
    }

    /**
     * The visits are copied into this adapter's own list, so later changes to the caller's list
     * are not seen.
     */
    fun setStopVisits(visits: ArrayList<StopVisit>, showFeedback: Boolean) {
        this.visits.clear()
        this.visits.addAll(visits)
        this.showFeedback = showFeedback
        notifyDataSetChanged()
    }

    /**
     * For example, 5 visits with feedback give 6 rows, and 0 visits give 0 rows even when feedback
     * is asked for.
     */
    override fun getItemCount() = visits.size + if (showFeedback && visits.isNotEmpty()) 1 else 0

    /**
     * Only position visits.size can reach the else branch, and that is the feedback row.
     */
    override fun getItemViewType(position: Int) = if (position < visits.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            DepartureViewHolder(ListDepartureBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        } else {
            // showFeedback is cleared before the removal is announced, so getItemCount already
            // matches it; visits.size is the feedback row's position.
            FeedbackViewHolder(parent.inflate(R.layout.list_feedback, false)) {
                showFeedback = false
                notifyItemRemoved(visits.size)
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedbackViewHolder) {
            holder.populate()
            return
        }
        val binding = (holder as DepartureViewHolder).binding
        val visit = visits[position]
        binding.name.text = visit.lineName
        binding.destination.text = visit.destinationName
        // A missing departure time shows blank. The text is computed when the row is bound, so it
        // changes only when the row is bound again.
        binding.dueTime.text = visit.departureTime?.let { DepartureBoardUtils.dueText(binding.root.context, it) } ?: ""
        // INVISIBLE keeps the icon's space in the layout.
        binding.liveIcon.visibility = if (visit.isLive) View.VISIBLE else View.INVISIBLE
    }
}
