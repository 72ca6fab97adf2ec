/*
 * Draws one dot per page of a ViewPager and fills the selected one. The view registers itself as
 * the pager's page listener, tracks the selected position, and passes every page event on to an
 * optional second listener.
 */
package com.fensanix.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** A row of dots under a ViewPager, the current page's dot filled. */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs),
    ViewPager.OnPageChangeListener {
    /**
     * The pager whose adapter count sets the number of dots; with none, nothing is drawn.
     */
    private var pager: ViewPager? = null
    /**
     * Receives each page callback; for a selection, after this view has updated.
     */
    private var listener: ViewPager.OnPageChangeListener? = null
    /**
     * Index of the page whose dot is drawn with the fill paint.
     */
    private var current = 0
    /**
     * A dot radius of 4 dp in pixels; the view's height and the dot spacing are derived from it.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }

    fun setViewPager(viewPager: ViewPager) {
        // Detaches from any previous pager, so its page changes stop updating these dots.
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
        // Syncs with the page already shown, because `onPageSelected` fires only on later changes.
        current = viewPager.currentItem
        invalidate()
    }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is four radii: for example, a 4 dp radius at density 2 gives 32 px. The width
        // follows the parent's spec.
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (radius * 4).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        // With no pager or no adapter, nothing is drawn.
        val count = pager?.adapter?.count ?: return
        // Centres the row, with dot centres three radii apart. For example, 3 dots with radius 8
        // in a width of 200 give centres at 76, 100 and 124.
        val start = width / 2f - (count - 1) * radius * 1.5f
        for (i in 0 until count) {
            canvas.drawCircle(start + i * radius * 3, height / 2f, radius, if (i == current) fill else stroke)
        }
    }

    /**
     * Scroll progress is not drawn, only passed on.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // Redraws so the filled dot moves to the selected page.
        current = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
