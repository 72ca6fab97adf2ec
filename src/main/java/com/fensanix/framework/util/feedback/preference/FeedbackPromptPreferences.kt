/*
 * Stores one flag in its own private preferences file. The prompt shows until `dismiss` sets the
 * flag, and nothing here clears it again.
 */
package com.fensanix.framework.util.feedback.preference

import android.content.Context
import javax.inject.Inject

/** Whether lists still offer the feedback row (until the user dismisses it). */
class FeedbackPromptPreferences @Inject constructor(context: Context) {
    private val prefs = context.getSharedPreferences("feedback_prompt", Context.MODE_PRIVATE)

    fun showPrompt() = !prefs.getBoolean("dismissed", false)

    /**
     * `apply` writes to disk in the background, while `showPrompt` sees the new value at once.
     */
    fun dismiss() = prefs.edit().putBoolean("dismissed", true).apply()
}
