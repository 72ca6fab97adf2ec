package com.fensanix.features.explore.ui.banners

class VehicleMapBanner : MapBanner() {
    private var displayed = false

    override fun shouldDisplay() = true

    override fun isDisplayed() = displayed

    override fun clear() {
        displayed = false
    }

    override fun display() {
        displayed = true
    }
}
