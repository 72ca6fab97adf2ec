/*
 * Gives a ViewPager page-change listener whose callbacks are all empty, so a subclass or anonymous
 * object overrides only the events it handles.
 */
package com.fensanix.framework.view

import androidx.viewpager.widget.ViewPager

/** A ViewPager.OnPageChangeListener whose methods do nothing; override the ones needed. */
open class OnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
    override fun onPageSelected(position: Int) {}
    override fun onPageScrollStateChanged(state: Int) {}
}
