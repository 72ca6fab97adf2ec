/*
 * Shows one tappable banner per pinned line journey inside the activity's middle container on the
 * map screen. connect must run first: it creates the journey helper, finds the container and
 * subscribes to notification events. display renders every pinned journey from the helper. Events
 * add or remove single views, matched by their href tag. clear empties the banner once the helper
 * has no journeys. The displayed flag and the parent view's visibility are both recomputed from
 * the container's child count.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.features.linejourney.api.NotificationSelectedEvent
import com.fensanix.features.linejourney.api.PinnedLineJourney
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.framework.util.FlowBus
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.visible
import com.fensanix.moose.R
import com.fensanix.moose.ui.helper.PinnedLineJourneyHelper
import com.fensanix.moose.util.MooseTracker
import com.google.android.gms.maps.GoogleMap

import java.lang.ref.WeakReference

class PinnedJourneyBanner : MapBanner() {
    /**
     * Created in connect; shouldDisplay reads it, so calling that before connect throws for an
     * uninitialised lateinit property.
     */
    private lateinit var journeyHelper: PinnedLineJourneyHelper
    private var displayed = false

    /**
     * The container owns the inflated views and this list only holds weak references to them; an
     * entry whose view has been collected is skipped when views are removed.
     */
    private val journeyViews = ArrayList<WeakReference<View>>()

    override fun shouldDisplay(): Boolean = journeyHelper.allJourneys.isNotEmpty()

    override fun isDisplayed(): Boolean = displayed

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        journeyHelper = PinnedLineJourneyHelper(activity)

        bannerContainer = activity.findViewById(R.id.middle_container)

        // Events arrive through FlowBus scoped to the activity cast to AppCompatActivity, so
        // connect fails with a cast exception for any other activity type.
        FlowBus.subscribe<NotificationSelectedEvent>(activity as AppCompatActivity) {
            onNotificationSelected(it)
        }
    }

    override fun disconnect() {
        super.disconnect()
        journeyViews.clear()
    }

    /**
     * Adding inflates one more view. Removal compares each tracked view's tag with the journey
     * href, which createJourneyView stored as the tag, and takes every match out of the container.
     */
    fun onNotificationSelected(event: NotificationSelectedEvent) {
        val journey = event.journey
        if (activity != null && journey != null) {
            displayed = false
            if (event.isAddNotification) {
                createJourneyView(journey)
            } else {
                journeyViews.forEach { viewWeakReference ->
                    val view = viewWeakReference.get()
                    if (view != null && view.tag == journey.href) {
                        bannerContainer?.removeView(view)
                    }
                }
            }

            // Derived from the container rather than kept from before: a null container gives
            // false, and the parent view is shown only while at least one child remains.
            displayed = bannerContainer?.childCount ?: 0 > 0
            bannerContainer?.parentView?.visible = displayed
        }
    }

    /**
     * Acts only when the helper has no journeys left; otherwise the existing views are kept as
     * they are.
     */
    override fun clear() {
        val container = bannerContainer ?: return
        if (!shouldDisplay()) {
            journeyViews.forEach { viewReference ->
                container.removeView(viewReference.get() ?: return@forEach)
            }
            journeyViews.clear()

            container.parentView?.visible = container.childCount > 0
            displayed = false
        }
    }

    override fun display() {
        val container = bannerContainer ?: return
        // The flag stops repeated display calls from rebuilding the views; clear, or an event that
        // leaves the container empty, resets it and allows the next render.
        if (!isDisplayed()) {
            render()
            container.parentView?.visible = container.childCount > 0
            displayed = true
        }
    }

    /**
     * First drops every previously tracked view so that rendering again does not duplicate
     * banners, then inflates one view per pinned journey in the helper's order.
     */
    private fun render() {
        val container = bannerContainer ?: return
        val pinnedJourneys = journeyHelper.allJourneys
        journeyViews.forEach { viewReference ->
            container.removeView(viewReference.get() ?: return@forEach)
        }
        journeyViews.clear()

        pinnedJourneys.forEach { pinnedJourney ->
            createJourneyView(pinnedJourney)
        }
    }

    private fun createJourneyView(pinnedJourney: PinnedLineJourney) {
        bannerContainer?.let { container ->
            val v = container.inflate(R.layout.banner_pinned_journeys, false)
            val button: TextView = v.findViewById(R.id.line_button)
            button.text = pinnedJourney.lineTitle

            // Each tap logs the search with the line title, then starts LineJourneyActivity as a
            // new task with the journey link, title and href.
            v.setOnClickListener {
                MooseTracker.tappedJourneySearch(it.context, "", pinnedJourney.lineTitle, false)
                it.context.startActivity(LineJourneyActivity.getIntent(it.context, pinnedJourney.journeyLink, pinnedJourney.lineTitle, pinnedJourney.href).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
            }
            // onNotificationSelected compares against this tag to find the view when it removes
            // the journey.
            v.tag = pinnedJourney.href
            container.addView(v)
            journeyViews.add(WeakReference(v))
        }
    }
}
