/*
 * Draws a fading shadow strip below chosen RecyclerView rows and reserves room for it. The row
 * test is a caller lambda taking adapter position, holder and adapter. The private two-argument
 * matches resolves those three from a child view, and both getItemOffsets and onDraw go through
 * it, so spacing and drawing always pick the same rows. The default lambda picks only the last
 * row: with itemCount 5, position 4.
 */
package com.fensanix.framework.view.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A shadow under the rows [matches] picks (by default the last row), closing a list or sub-list. */
class BottomShadowDivider @JvmOverloads constructor(
    context: Context,
    private val matches: (Int, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>) -> Boolean =
        { position, _, adapter -> position == adapter.itemCount - 1 }
) : RecyclerView.ItemDecoration() {
    // Four density-independent pixels truncated to whole pixels, e.g. 11 at density 2.75.
    private val size = (4 * context.resources.displayMetrics.density).toInt()
    private val paint = Paint()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (matches(parent, view)) outRect.bottom = size
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!matches(parent, child)) continue
            val top = child.bottom.toFloat()
            // A new gradient per row because its coordinates start at that row's bottom; it fades
            // from the start colour to fully transparent over size pixels.
            paint.shader = LinearGradient(0f, top, 0f, top + size, 0x33000000, 0, Shader.TileMode.CLAMP)
            canvas.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + size, paint)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun matches(parent: RecyclerView, view: View): Boolean {
        val holder = parent.getChildViewHolder(view) ?: return false
        val position = holder.adapterPosition
        val adapter = parent.adapter as? RecyclerView.Adapter<RecyclerView.ViewHolder> ?: return false
        // A row without an adapter position, such as one being removed, never gets a shadow.
        return position != RecyclerView.NO_POSITION && matches(position, holder, adapter)
    }
}
