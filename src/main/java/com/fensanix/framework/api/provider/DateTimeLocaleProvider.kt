/*
 * Supplies user-facing strings for durations and for the due and today labels.
 */
package com.fensanix.framework.api.provider

interface DateTimeLocaleProvider {
    fun durationMinutes(quantity: Int, vararg amount: Any): String
    fun durationHours(quantity: Int, vararg amount: Any): String
    fun due(): String
    fun today(): String
}
