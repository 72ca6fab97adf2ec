/*
 * Returns fixed English text with no localisation, choosing singular or plural from quantity
 * alone.
 */
package com.fensanix.framework.api.provider

/**
 * Implementation that does not provide any localisation.
 */
class StaticDateTimeLocaleProvider : DateTimeLocaleProvider {
    override fun durationMinutes(quantity: Int, vararg amount: Any): String {
        // The amount values are joined with ", ", and only a quantity of exactly 1 is singular.
        // For example, (1, 1) gives "1 minute", while (0, 0) gives "0 minutes".
        return if (quantity == 1) "${amount.joinToString()} minute" else "${amount.joinToString()} minutes"
    }

    override fun durationHours(quantity: Int, vararg amount: Any): String {
        return if (quantity == 1) "${amount.joinToString()} hr" else "${amount.joinToString()} hrs"
    }

    override fun due(): String {
        return "Due"
    }
    override fun today(): String {
        return "Today"
    }
}
