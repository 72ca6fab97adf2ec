/*
 * Stateless helpers for the departure board: whether the live icons should stay still, and how
 * each departure's time is shown.
 */
package com.fensanix.features.departureboard

import android.content.Context
import android.provider.Settings
import android.view.accessibility.AccessibilityManager
import com.fensanix.moose.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DepartureBoardUtils {
    /** True when animations are off or a screen reader runs: the live icons then stay still. */
    @JvmStatic
    fun accessibilityOptionsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // When the setting is absent, the scale defaults to 1, meaning normal animation.
        val animatorScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
        // A screen reader counts only when the service is enabled and touch exploration is also
        // on.
        return animatorScale == 0f || (manager.isEnabled && manager.isTouchExplorationEnabled)
    }

    /** When a departure leaves, as the board shows it: "Due" within a minute, minutes within the hour, else the clock time. */
    @JvmStatic
    fun dueText(context: Context, departure: Date, now: Date = Date()): String {
        // Integer division truncates. For example, 59 s ahead gives 0 (Due), 90 s gives 1 minute,
        // 3,599,999 ms gives 59 minutes and 3,600,000 ms gives 60 (clock time). A departure
        // already past is negative, so it shows Due.
        val minutes = (departure.time - now.time) / 60_000
        return when {
            minutes < 1 -> context.getString(R.string.departure_due)
            minutes < 60 -> context.getString(R.string.departure_minutes, minutes.toInt())
            else -> SimpleDateFormat("HH:mm", Locale.getDefault()).format(departure)
        }
    }
}
