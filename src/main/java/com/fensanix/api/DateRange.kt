package com.fensanix.api

import com.squareup.moshi.Json

/** A period as ISO-8601 date-times; a missing end means open-ended. */
class DateRange(
    @Json(name = "start") var start: String? = null,
    @Json(name = "end") var end: String? = null
)
