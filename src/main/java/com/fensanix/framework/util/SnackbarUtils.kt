package com.fensanix.framework.util

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows messages on a screen's snackbar view, one after another: a message queued while another
 * is shown waits until that one is dismissed.
 */
object SnackbarUtils {
    const val INFO = 1
    const val ERROR = 2

    private val queue = ArrayDeque<Snackbar>()
    private var current: Snackbar? = null

    @JvmStatic
    fun queueSnackbar(view: View, text: String, duration: Int) = queue(Snackbar.make(view, text, Snackbar.LENGTH_LONG))

    @JvmStatic
    fun queueSnackbar(view: View, text: String, action: String, onAction: (View) -> Unit, duration: Int) =
        queue(Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setAction(action) { onAction(it) })

    @JvmStatic
    @JvmOverloads
    fun queueSnackbar(view: View, @StringRes text: Int, duration: Int = INFO, isOngoing: Boolean = false) =
        queue(Snackbar.make(view, text, if (isOngoing) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG))

    private fun queue(snackbar: Snackbar) {
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (current === transientBottomBar) current = null
                next()
            }
        })
        queue.addLast(snackbar)
        next()
    }

    private fun next() {
        if (current?.isShownOrQueued == true) return
        current = queue.removeFirstOrNull()?.also { it.show() }
    }
}
