/*
 * Flattens the lines, the favourites and the network links into one list of typed Row objects,
 * which RecyclerView reads by position. The setters only store state; rows are rebuilt only by
 * notifyListSetChanged or by assigning items. A caller that changes favourites, the filter text,
 * the network links or showFeedback must therefore call notifyListSetChanged afterwards. Binding
 * picks a view holder for each Row type and fills it, preferring the operators map over the line's
 * own operator name.
 */
package com.fensanix.features.lines.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.model.Link
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.api.LineOperator
import com.fensanix.features.lines.ui.adapter.viewholder.FutureNetworkChangeViewHolder
import com.fensanix.features.lines.ui.adapter.viewholder.LineViewHolder
import com.fensanix.features.lines.ui.adapter.viewholder.NetworkChangeViewHolder
import com.fensanix.features.lines.ui.adapter.viewholder.PastNetworkChangeViewHolder
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import java.util.Locale
import javax.inject.Inject

/**
 * The lines list: a network change banner, the favourite lines, then all lines (each sub-list
 * under its title), narrowed by the filter text, and the feedback row.
 */
class LinesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each row carries its view type, so getItemViewType reads it straight from the row and
     * onCreateViewHolder switches on the same constants.
     */
    private sealed class Row(val type: Int) {
        class Future(val link: Link) : Row(TYPE_FUTURE)
        class Past(val link: Link) : Row(TYPE_PAST)
        class Title(val title: Int) : Row(TYPE_TITLE)
        class LineRow(val line: Line) : Row(TYPE_LINE)
        object Feedback : Row(TYPE_FEEDBACK)
    }

    private var rows: List<Row> = emptyList()
    /**
     * Kept trimmed and lower-cased in Locale.US, so matches compares lower-case text regardless of
     * the device locale.
     */
    private var filterText: String = ""
    private var favourites: List<Line> = emptyList()
    private var showOperatorNames = false
    private var showLineColours = true

    /**
     * Changing this or the other public fields below shows on screen only after the next
     * notifyListSetChanged or items assignment.
     */
    var networkFuture: Link? = null
    var networkPast: Link? = null
    var networkClickListener: ((Link?) -> Unit)? = null
    var showFeedback: Boolean = false
    var operators: Map<String?, LineOperator> = emptyMap()
    var disruptions: ArrayList<DisruptionAlert> = arrayListOf()
    var items: List<Line> = emptyList()
        set(value) {
            field = value
            // Assigning a new list rebuilds the rows at once, so other state should be set before
            // items.
            notifyListSetChanged()
        }

    init {
        // Runs after the fields above have taken their defaults, so the injected switches override
        // them.
        mooseComponent().linesComponent().inject(this)
    }

    @Inject
    fun setShowOperatorNames(showOperatorNames: Boolean) {
        this.showOperatorNames = showOperatorNames
    }

    @Inject
    fun setShowLineColours(showLineColours: Boolean) {
        this.showLineColours = showLineColours
    }

    fun setFilterText(text: String?) {
        // Null becomes the empty string, which matches every line; for example, "  Red " becomes
        // "red".
        filterText = text?.trim()?.lowercase(Locale.US) ?: ""
    }

    fun setFavourites(lines: ArrayList<Line>) {
        favourites = lines
    }

    /** Rebuilds the rows from the lines, favourites, filter and network links. */
    fun notifyListSetChanged() {
        // Both lists pass the same filter, and a favourite that is also in items appears twice,
        // once in each sub-list.
        val favouriteRows = favourites.filter(::matches).map { Row.LineRow(it) }
        val lineRows = items.filter(::matches).map { Row.LineRow(it) }
        // The order is the future link, the past link, then a favourites title, the favourites and
        // an all-lines title when any favourite matched, then the lines, then feedback only when
        // it is shown and no filter is typed. For example, favourites [A], items [A, B], no filter
        // and only a future link give Future, Title, A, Title, A, B.
        rows = listOfNotNull<Row>(networkFuture?.let { Row.Future(it) }, networkPast?.let { Row.Past(it) }) +
            (if (favouriteRows.isEmpty()) emptyList() else listOf(Row.Title(R.string.timetables_favourites_title)) + favouriteRows +
                listOf(Row.Title(R.string.timetables_all_title))) +
            lineRows +
            (if (showFeedback && filterText.isEmpty()) listOf(Row.Feedback) else emptyList())
        notifyDataSetChanged()
    }

    /** Whether the row is the last line of its sub-list. */
    fun isEndOfSubList(position: Int): Boolean =
        rows.getOrNull(position) is Row.LineRow && rows.getOrNull(position + 1) !is Row.LineRow

    /**
     * Matches on the combined name, on the description when there is one, and on the operator name
     * only when operator names are shown; for example, filter "red" matches a line described as
     * "Redhill express".
     */
    private fun matches(line: Line): Boolean = filterText.isEmpty() ||
        listOfNotNull(line.lineNameWithLinkedLines, line.description, operatorName(line).takeIf { showOperatorNames })
            .any { it.lowercase(Locale.US).contains(filterText) }

    /**
     * The operators map is keyed by operator code; a missing code or entry falls back to the
     * embedded operator's name, which may be null.
     */
    private fun operatorName(line: Line): String? = operators[line.embeds.operator?.code]?.name ?: line.operatorName

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Network rows hand their link to networkClickListener, which is read at click time, so a
        // listener set later still takes effect.
        val onNetwork: (Link) -> Unit = { networkClickListener?.invoke(it) }
        return when (viewType) {
            TYPE_FUTURE -> FutureNetworkChangeViewHolder(parent.inflate(R.layout.list_lines_network_change, false), onNetwork)
            TYPE_PAST -> PastNetworkChangeViewHolder(parent.inflate(R.layout.list_lines_network_change, false), onNetwork)
            TYPE_LINE -> LineViewHolder(parent.inflate(R.layout.list_line, false))
            // Dismissing the feedback row hides it for this adapter and rebuilds the rows without
            // it.
            TYPE_FEEDBACK -> FeedbackViewHolder(parent.inflate(R.layout.list_feedback, false)) {
                showFeedback = false
                notifyListSetChanged()
            }
            else -> object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                // Padding is 12 dp on three sides and half that below; at density 2.0 that is 24
                // px and 12 px.
                val padding = (12 * resources.displayMetrics.density).toInt()
                setPadding(padding, padding, padding, padding / 2)
            }) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast relies on the holder having been created in onCreateViewHolder from the same
        // row's type.
        when (val row = rows[position]) {
            is Row.Future -> (holder as NetworkChangeViewHolder).run {
                bind(row.link)
                title.setText(R.string.network_change_future_title)
                description.setText(R.string.network_change_future_description)
            }
            is Row.Past -> (holder as NetworkChangeViewHolder).run {
                bind(row.link)
                title.setText(R.string.network_change_past_title)
                description.setText(R.string.network_change_past_description)
            }
            is Row.Title -> (holder.itemView as TextView).setText(row.title)
            is Row.LineRow -> (holder as LineViewHolder).bind(
                row.line, operatorName(row.line).takeIf { showOperatorNames }, showLineColours, disruptions
            )
            is Row.Feedback -> (holder as FeedbackViewHolder).populate()
        }
    }

    companion object {
        private const val TYPE_FUTURE = 0
        private const val TYPE_PAST = 1
        private const val TYPE_TITLE = 2
        private const val TYPE_LINE = 3
        private const val TYPE_FEEDBACK = 4
    }
}
