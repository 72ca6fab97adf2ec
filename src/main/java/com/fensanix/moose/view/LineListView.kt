/*
 * A ViewGroup that shows line names as text views in rows that wrap, with a fixed gap between
 * items. onMeasure wraps items greedily to count the rows and size the view. onLayout repeats the
 * same wrapping rule using the final width, and sets items in rows past rowsVisible to GONE.
 * rowCount is only up to date after a measure pass.
 */
package com.fensanix.moose.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.fensanix.features.lines.api.Line

/** The names of lines laid out in rows that wrap; [rowsVisible] rows are shown (-1: all). */
class LineListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {
    /**
     * 8dp turned into pixels. A density of 2.0 gives a 16px gap.
     */
    private val gap = (8 * resources.displayMetrics.density).toInt()
    private var rowCount = 0

    /**
     * Changing the limit requests a new layout, so the height and the hidden rows are recomputed.
     */
    var rowsVisible = -1
        set(value) {
            field = value
            requestLayout()
        }

    fun setLines(lines: List<Line>) {
        removeAllViews()
        // Each call replaces all children. A line with no name falls back to its title.
        lines.forEach { line -> addView(TextView(context).apply { text = line.name ?: line.title }) }
    }

    /**
     * Gives the number of rows from the last measure, before any limit is applied. It is 0 until
     * the view has been measured.
     */
    fun getRowCount() = rowCount

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an UNSPECIFIED width there is no limit, so every item stays on the first row.
        val width = MeasureSpec.getSize(widthMeasureSpec).takeIf { MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED } ?: Int.MAX_VALUE
        var x = 0
        // Any child starts the first row, so an empty list measures as zero rows and zero height.
        var rows = if (childCount > 0) 1 else 0
        var rowHeight = 0
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            // x > 0 means an item wider than the whole width still takes a row of its own, instead
            // of leaving an empty row before it.
            if (x > 0 && x + child.measuredWidth > width) {
                rows++
                x = 0
            }
            // The gap is added after every item. An item only wraps if it does not fit after the
            // previous item's gap.
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        rowCount = rows
        val shown = if (rowsVisible < 0) rows else minOf(rows, rowsVisible)
        // Every row is given the tallest item's height. With 3 rows and rowsVisible = 2, the
        // height is 2 × rowHeight.
        height = shown * rowHeight
        setMeasuredDimension(resolveSize(if (width == Int.MAX_VALUE) x else width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var x = 0
        var y = 0
        var row = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // This uses the same wrapping test as onMeasure, with the laid-out width r - l, so
            // items land on the rows that were counted.
            if (x > 0 && x + child.measuredWidth > r - l) {
                row++
                x = 0
                y += child.measuredHeight
            }
            // Items on rows at or past rowsVisible are set to GONE. A negative value shows every
            // row.
            val shown = rowsVisible < 0 || row < rowsVisible
            child.visibility = if (shown) VISIBLE else GONE
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
        }
    }
}
