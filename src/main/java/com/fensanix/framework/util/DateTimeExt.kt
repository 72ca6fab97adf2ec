/*
 * Converts API date-time strings to Joda values and formats dates and minute counts for display.
 * Month and day names follow the device's default locale.
 */
package com.fensanix.framework.util

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/** An ISO date-time string as a DateTime. */
fun String.asDateTime(): DateTime = DateTime.parse(this)

/** "1 Mar 2024, 14:05" (or without the time). */
fun DateTime.asAbsoluteDisplay(includeTime: Boolean = true): String =
    DateTimeFormat.forPattern(if (includeTime) "d MMM yyyy, HH:mm" else "d MMM yyyy").print(this)

/** "Fri 1 Mar" (or "1 Mar" without the day's name). */
fun DateTime.asDateDisplay(includeDayName: Boolean): String = toLocalDate().asDateDisplay(includeDayName)

/**
 * Formats the date alone, so no time zone applies here; the DateTime form converts to a date in
 * its own zone first.
 */
fun LocalDate.asDateDisplay(includeDayName: Boolean): String =
    DateTimeFormat.forPattern(if (includeDayName) "EEE d MMM" else "d MMM").print(this)

/** Minutes as "5 min" or "1 hr 5 min". */
fun Int.asDurationDisplay(): String = when {
    // Worked example: 125 gives "2 hr 5 min" and 120 gives "2 hr". Zero or a negative count also
    // lands here, for example "-5 min".
    this < 60 -> "$this min"
    this % 60 == 0 -> "${this / 60} hr"
    else -> "${this / 60} hr ${this % 60} min"
}
