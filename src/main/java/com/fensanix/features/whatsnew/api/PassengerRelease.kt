package com.fensanix.features.whatsnew.api

import org.joda.time.DateTime

/** Release notes of one version of the app. */
class PassengerRelease(
    val version: String,
    val date: DateTime,
    val notes: String? = null,
    val apps: List<String> = emptyList()
)
