/*
 * Holds the views of a network change row shared by both kinds of change, together with the
 * callback that receives a Link.
 */
package com.fensanix.features.lines.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.model.Link
import com.fensanix.moose.R

/** A network change row: the subclasses show its icon or highlight and its button. */
open class NetworkChangeViewHolder(itemView: View, val callback: (model: Link) -> Unit?) : RecyclerView.ViewHolder(itemView) {
    val information: ImageView = itemView.findViewById(R.id.information)
    val highlight: View = itemView.findViewById(R.id.highlight)
    val changeButton: View = itemView.findViewById(R.id.network_change_button)
    val revertButton: View = itemView.findViewById(R.id.network_revert_button)
    val title: TextView = itemView.findViewById(R.id.network_change_title)
    val description: TextView = itemView.findViewById(R.id.network_change_description)

    /**
     * Hides the icon, the highlight and both buttons so that a reused holder starts bare; showing
     * the right pieces is left to overrides.
     */
    open fun bind(link: Link) {
        listOf(information, highlight, changeButton, revertButton).forEach { it.visibility = View.GONE }
    }
}
