/*
 * Binds the two buttons of a feedback row. One opens the feedback mail named after the hosting
 * context's class; the other stores the dismissal and tells the list to drop the row.
 */
package com.fensanix.framework.util.feedback.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences

/** A list's feedback row: opens the feedback form, or is dismissed for good. */
class FeedbackViewHolder(itemView: View, private val onDismiss: () -> Unit) : RecyclerView.ViewHolder(itemView) {
    /**
     * Only sets click listeners, so calling it on every bind just replaces them.
     */
    fun populate() {
        itemView.findViewById<View>(R.id.feedback_open).setOnClickListener {
            // The context's simple class name, such as an activity's, is used as the screen name.
            FeedbackUtils.openFeedbackForm(it.context, it.context.javaClass.simpleName, "")
        }
        itemView.findViewById<View>(R.id.feedback_dismiss).setOnClickListener {
            // The dismissal is stored before `onDismiss`, so a list rebuilt in that callback
            // already sees `showPrompt` as false.
            FeedbackPromptPreferences(it.context).dismiss()
            onDismiss()
        }
    }
}
