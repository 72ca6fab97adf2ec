/*
 * A ViewPager adapter with one text page per day, starting today. When includeYesterday is set it
 * starts yesterday, which shifts every position by one. getDate turns a position into that day's
 * start, and instantiateItem labels it yesterday, today, tomorrow, or a short date. Each page is
 * just the TextView, which is also the key object.
 */
package com.fensanix.moose.view.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.fensanix.moose.R
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * One page per day, from today (or yesterday when [includeYesterday]) for [DAYS] days. Page n is
 * the start of that day.
 */
class DateSelectAdapter(private val context: Context, includeYesterday: Boolean) : PagerAdapter() {
    /**
     * With yesterday included, position 0 is yesterday and today moves to position 1.
     */
    private val offset = if (includeYesterday) 1 else 0

    /**
     * The day is counted from the current time when the call is made. With offset 1, position 3 is
     * two days from today.
     */
    fun getDate(position: Int): DateTime = DateTime.now().withTimeAtStartOfDay().plusDays(position - offset)

    /**
     * 30 pages, or 31 when yesterday is included, so the last page is always 29 days after today.
     */
    override fun getCount() = DAYS + offset

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val label = TextView(context)
        label.gravity = Gravity.CENTER
        // The day difference picks the label. Only offsets -1, 0 and 1 get named labels, and the
        // rest are formatted from the date.
        label.text = when (position - offset) {
            -1 -> context.getString(R.string.date_select_yesterday)
            0 -> context.getString(R.string.date_select_today)
            1 -> context.getString(R.string.tomorrow)
            else -> DateTimeFormat.forPattern("EEE d MMM").print(getDate(position))
        }
        container.addView(label)
        return label
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)

    /**
     * The page object is the view itself, so comparing them directly identifies the page.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    companion object {
        const val DAYS = 30
    }
}
