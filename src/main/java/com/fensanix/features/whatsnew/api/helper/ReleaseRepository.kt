package com.fensanix.features.whatsnew.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.config.ConfigLoader
import com.fensanix.features.whatsnew.api.PassengerRelease

class ReleaseRepository(private val api: ReleaseApiService, private val configLoader: ConfigLoader) {
    suspend fun getReleaseNotes(): ApiResponse<List<PassengerRelease>> = api.getReleaseNotes()

    /** The releases of the app named [appName] (or of every app), newest first. */
    fun process(appName: String, releases: ArrayList<PassengerRelease>): ArrayList<PassengerRelease> =
        ArrayList(releases.filter { it.apps.isEmpty() || appName in it.apps }.sortedByDescending { it.date })
}
