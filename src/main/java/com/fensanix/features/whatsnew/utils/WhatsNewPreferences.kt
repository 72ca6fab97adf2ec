package com.fensanix.features.whatsnew.utils

import android.content.Context
import com.fensanix.features.whatsnew.api.PassengerRelease
import org.joda.time.DateTime

/** The date of the newest release the user has seen. */
class WhatsNewPreferences(context: Context) {
    private val preferences = context.getSharedPreferences("whats_new", Context.MODE_PRIVATE)

    fun recordLastReleaseSeen(release: PassengerRelease) =
        preferences.edit().putLong("last_release_seen", release.date.millis).apply()

    fun lastReleaseSeen(): DateTime = DateTime(preferences.getLong("last_release_seen", 0L))
}
