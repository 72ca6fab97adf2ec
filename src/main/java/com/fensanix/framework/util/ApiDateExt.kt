package com.fensanix.framework.util

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** The API's form of a time, e.g. 2026-12-15T09:05:00+0000. */
fun DateTime.asApiString(): String = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").print(this)
