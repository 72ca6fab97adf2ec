/*
 * A section title row; setTitle casts the row itself to TextView, so the layout's root must be a
 * TextView.
 */
package com.fensanix.features.search.ui.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A section title row (the layout's root is the title). */
class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun setTitle(title: String) {
        (itemView as TextView).text = title
    }
}
