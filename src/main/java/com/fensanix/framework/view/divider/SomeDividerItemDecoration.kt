/*
 * Draws a thin solid divider after the rows a caller lambda selects: below each row for VERTICAL,
 * and to its right for any other orientation value. getItemOffsets reserves matching space unless
 * withOffsets is false, and onDraw paints into that space. Both go through the private matches,
 * which turns a child view into its position, holder and adapter, so offsets and drawing always
 * agree.
 */
package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider under (or beside, for HORIZONTAL) only the rows [matches] picks. [colourRes] is a
 * colour resource for the divider, or -1 for the default; [withOffsets] makes room for it.
 */
class SomeDividerItemDecoration @JvmOverloads constructor(
    context: Context,
    private val orientation: Int,
    colourRes: Int,
    private val withOffsets: Boolean = true,
    private val matches: (Int, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean
) : RecyclerView.ItemDecoration() {
    /**
     * One pixel per whole density step, never less than one: density 0.75 gives 1, and 2.625 gives
     * 2.
     */
    private val size = Math.max(1, context.resources.displayMetrics.density.toInt())
    private val paint = Paint().apply {
        // The colour is resolved once, at construction; -1 selects DEFAULT_COLOUR instead of a
        // resource lookup.
        color = if (colourRes == -1) DEFAULT_COLOUR else ContextCompat.getColor(context, colourRes)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Without offsets the divider is still drawn, but into space the neighbouring row
        // occupies, beneath that row because onDraw paints before the children.
        if (!withOffsets || !matches(parent, view)) return
        if (orientation == RecyclerView.VERTICAL) outRect.bottom = size else outRect.right = size
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!matches(parent, child)) continue
            if (orientation == RecyclerView.VERTICAL) {
                canvas.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + size).toFloat(), paint)
            } else {
                canvas.drawRect(child.right.toFloat(), child.top.toFloat(), (child.right + size).toFloat(), child.bottom.toFloat(), paint)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun matches(parent: RecyclerView, view: View): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        val position = holder.adapterPosition
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return false
        // Rows with no adapter position never get a divider.
        return position != RecyclerView.NO_POSITION && matches(position, holder, adapter)
    }

    companion object {
        private const val DEFAULT_COLOUR = 0x1F000000
    }
}
