package com.fensanix.framework.util

import java.util.Locale

/** Metres as "250 m" or "1.2 km". */
fun Int.asDistanceString(): String =
    if (this < 1000) "$this m" else String.format(Locale.getDefault(), "%.1f km", this / 1000f)
