package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.View
import com.fensanix.R
import com.fensanix.framework.util.inflate
import com.google.android.gms.maps.GoogleMap

/** A banner over the map telling of alerts on the network. */
class NetworkAlertBanner : MapBanner() {
    private var view: View? = null

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        bannerContainer = activity.findViewById(R.id.top_container)
    }

    override fun shouldDisplay() = true

    override fun isDisplayed() = view != null

    override fun display() {
        val container = bannerContainer ?: return
        if (view == null) {
            view = container.inflate(R.layout.banner_network_alert, false).also { container.addView(it) }
        }
    }

    override fun clear() {
        bannerContainer?.removeView(view ?: return)
        view = null
    }
}
