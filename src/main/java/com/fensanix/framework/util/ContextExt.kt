/*
 * Small activity and fragment helpers: toolbar set-up, colouring of the toolbar and status bar,
 * and lifecycle checks. The `isReady` checks let late callbacks skip UI work once the screen is
 * finishing or gone. There is also a short string lookup.
 */
package com.fensanix.framework.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment

/** Shows the toolbar's title; with displayUp set, also its up arrow. */
fun AppCompatActivity.setupToolbar(displayUp: Boolean?) {
    supportActionBar?.apply {
        setDisplayShowTitleEnabled(true)
        // A null `displayUp` leaves the up arrow as it was set before.
        displayUp?.let { setDisplayHomeAsUpEnabled(it) }
    }
}

/** Colours the toolbar and, a shade darker, the status bar. */
fun Activity.setActionStatusColor(toolbar: View, @ColorInt color: Int) {
    toolbar.setBackgroundColor(color)
    // Mixes 20% black into the colour; for example, opaque white 0xFFFFFFFF becomes 0xFFCCCCCC,
    // and the alpha stays the same.
    window.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)
}

/** True while the fragment is attached to a running activity. */
val Fragment?.isReady: Boolean
    get() = this != null && isAdded && !isDetached && activity.isReady

/** True while the activity is neither finishing nor destroyed. */
val Activity?.isReady: Boolean
    get() = this != null && !isFinishing && !isDestroyed

/**
 * Shorthand for `getString` with no format arguments.
 */
fun Context.str(@StringRes res: Int): String = getString(res)
