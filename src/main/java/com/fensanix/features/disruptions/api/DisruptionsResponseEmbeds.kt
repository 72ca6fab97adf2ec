/*
 * alerts returns a new ArrayList copy on every read, or null when alertList is null.
 */
package com.fensanix.features.disruptions.api

import com.squareup.moshi.Json

class DisruptionsResponseEmbeds(@Json(name = "alerts") var alertList: List<DisruptionAlert>? = arrayListOf()) {
    val alerts: ArrayList<DisruptionAlert>? get() = alertList?.let { ArrayList(it) }
}
