/*
 * Holds the user's preferences as embedded in the preferences responses; a missing list reads as
 * null.
 */
package com.fensanix.features.preferences.api

/** One of the user's preferences as the API gives it ([type] "optin" for opt-ins). */
class PreferenceEmbed(
    val id: String,
    val type: String,
    val description: String? = null,
    val value: Boolean = false
)

class PreferenceEmbeds(val preference: List<PreferenceEmbed>? = null)
