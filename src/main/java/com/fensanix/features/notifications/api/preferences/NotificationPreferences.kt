/*
 * Stores the two ticket notification switches in a private shared preferences file. Each is read
 * with a default of true, so both are on until the user turns them off. Writes use apply, so the
 * new value is visible at once and written to disk in the background.
 */
package com.fensanix.features.notifications.api.preferences

import android.content.Context
import javax.inject.Inject

/** The user's choice of ticket notifications (both on until turned off). */
class NotificationPreferences @Inject constructor(context: Context) {
    private val preferences = context.getSharedPreferences("notification_preferences", Context.MODE_PRIVATE)

    fun getTicketExpiryNotificationsEnabled() = preferences.getBoolean(TICKET_EXPIRY, true)

    fun setTicketExpiryNotificationsEnabled(enabled: Boolean) = preferences.edit().putBoolean(TICKET_EXPIRY, enabled).apply()

    fun getHeartbeatNotificationsEnabled() = preferences.getBoolean(HEARTBEAT, true)

    fun setHeartbeatNotificationsEnabled(enabled: Boolean) = preferences.edit().putBoolean(HEARTBEAT, enabled).apply()

    private companion object {
        // These are the keys in the stored file; renaming them would lose the choices users have
        // already made.
        const val TICKET_EXPIRY = "ticket_expiry_notifications"
        const val HEARTBEAT = "heartbeat_notifications"
    }
}
