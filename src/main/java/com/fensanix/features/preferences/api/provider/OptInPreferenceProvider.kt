/*
 * Builds the opt-in section of the preferences screen from the server's list of the user's
 * preferences, keeping only those of type "optin".
 */
package com.fensanix.features.preferences.api.provider

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.preferences.api.service.UserPreferenceService
import com.fensanix.user.R
import javax.inject.Inject

/** The signed-in user's opt-in preferences, stored through the API. */
class OptInPreferenceProvider @Inject constructor(
    private val userRepository: UserRepository,
    private val apiService: UserPreferenceService
) : PreferenceProvider {
    override suspend fun section(context: Context): PreferenceSection? {
        // A signed-out user and a failed request both give null, which leaves the section off the
        // screen.
        if (!userRepository.isLoggedIn()) return null
        val response = apiService.getUserPreferences() as? ApiResponse.Success ?: return null
        // Each switch saves only its own id: turning one off sends a one-entry map of that id to
        // false.
        val items = response.data.embeds?.preference.orEmpty().filter { it.type == "optin" }.map { pref ->
            SwitchPreferenceItem(pref.description, pref.value) { apiService.setUserPreferences(mapOf(pref.id to it)) }
        }
        return PreferenceSection(context.getString(R.string.user_opt_in_title), items)
    }
}
