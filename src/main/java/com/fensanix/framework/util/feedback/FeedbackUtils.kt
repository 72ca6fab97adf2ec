/*
 * Builds a mailto intent whose subject names the screen and whose body holds the debug info, and
 * starts it only when some app can handle it.
 */
package com.fensanix.framework.util.feedback

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the user's mail app with a feedback message about [screen] holding [debugInfo]. */
object FeedbackUtils {
    @JvmStatic
    fun openFeedbackForm(context: Context, screen: String, debugInfo: String) {
        // The mailto URI carries no address, so the recipient is left for the user to fill in.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, "Feedback: $screen")
            .putExtra(Intent.EXTRA_TEXT, debugInfo)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no app resolves the intent, nothing happens and no error is shown.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
