package com.fensanix.features.whatsnew.di

import com.fensanix.di.AppComponent
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences

class WhatsNewComponent(private val app: AppComponent) {
    fun inject(activity: ReleasesActivity) {
        activity.releaseRepository = app.releaseRepository
    }

    fun preferences(): WhatsNewPreferences = app.whatsNewPreferences
}
