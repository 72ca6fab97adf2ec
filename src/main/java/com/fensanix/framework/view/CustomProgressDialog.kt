/*
 * Wraps a non-cancelable AlertDialog with a fixed message; call show() to display it and dismiss()
 * to close it.
 */
package com.fensanix.framework.view

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A modal "please wait" dialog showing [message]. */
class CustomProgressDialog(context: Context, message: String) {
    private val dialog = AlertDialog.Builder(context).setMessage(message).setCancelable(false).create()

    fun show() = dialog.show()

    fun dismiss() = dialog.dismiss()
}
