/*
 * Builds the notifications section of the preferences screen from NotificationPreferences. Each
 * switch starts at the stored value and writes back through the matching setter when the screen
 * saves a change.
 */
package com.fensanix.features.notifications.di.provider

import android.content.Context
import com.fensanix.features.notifications.api.preferences.NotificationPreferences
import com.fensanix.features.preferences.api.provider.PreferenceProvider
import com.fensanix.features.preferences.api.provider.PreferenceSection
import com.fensanix.features.preferences.api.provider.SwitchPreferenceItem
import com.fensanix.puffin.R
import javax.inject.Inject

/** The ticket notification switches of the preferences screen. */
class NotificationPreferencesProvider @Inject constructor(private val prefs: NotificationPreferences) : PreferenceProvider {
    /**
     * Never returns null, so the section is always shown. Values are read each time the section is
     * built, so it reflects the latest stored choices.
     */
    override suspend fun section(context: Context) = PreferenceSection(
        context.getString(R.string.notifications_preferences_title), listOf(
            SwitchPreferenceItem(context.getString(R.string.notifications_preferences_ticket_expiry), prefs.getTicketExpiryNotificationsEnabled()) {
                // Runs when SwitchPreferenceItem.update is called with the switch's new checked
                // state.
                prefs.setTicketExpiryNotificationsEnabled(it)
            },
            SwitchPreferenceItem(context.getString(R.string.notifications_preferences_heartbeat), prefs.getHeartbeatNotificationsEnabled()) {
                prefs.setHeartbeatNotificationsEnabled(it)
            }
        )
    )
}
