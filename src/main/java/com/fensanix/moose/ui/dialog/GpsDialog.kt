/*
 * A dialog that tells the user location permission is denied. It has a button that opens this
 * app's system settings page and a close button.
 */
package com.fensanix.moose.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.fensanix.moose.R

/** Tells the user that the location permission is off and offers the app's settings. */
class GpsDialog(context: Context) : AlertDialog(context) {
    init {
        setMessage(context.getString(R.string.gps_permission_denied))
        // The package-scheme Uri with this app's package name makes the settings intent open this
        // app's details page, where permissions can be changed.
        setButton(BUTTON_POSITIVE, context.getString(R.string.no_gps_button_settings)) { _, _ ->
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        }
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // clicking.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_close)) { _, _ -> }
    }
}
