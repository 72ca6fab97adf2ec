/*
 * An AlertDialog whose title, message and single button are set at construction, so callers only
 * need show(); the button dismisses it.
 */
package com.fensanix.features.departureboard.ui.view

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fensanix.moose.R

/** Explains the departure board: live times and timetabled times. */
class DepartureBoardDialog(context: Context) : AlertDialog(context) {
    init {
        setTitle(R.string.departure_info_title)
        setMessage(context.getString(R.string.departure_info_text))
        setButton(BUTTON_POSITIVE, context.getString(R.string.departure_info_ok)) { _, _ -> dismiss() }
    }
}
