/*
 * Keeps a queue and a current snackbar for each screen. `queue` attaches a dismissal callback and
 * appends the snackbar, and `next` shows the head of the queue whenever nothing is showing. Each
 * dismissal then triggers `next` again, so messages show one at a time.
 */
package com.fensanix.framework.util

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * Shows messages on a screen's snackbar view, one after another: a message queued while another
 * of the same screen (the view's window) is shown waits until that one is dismissed. Each screen
 * has its own queue, so a screen that is gone or hidden holds back no other screen's messages.
 */
object SnackbarUtils {
    const val INFO = 1
    const val ERROR = 2

    /**
     * Keyed by the root view, so all views of one window share a queue. An entry is removed once
     * its queue runs empty.
     */
    private val queues = HashMap<View, ArrayDeque<Snackbar>>()
    /**
     * The snackbar now showing on each screen, removed when that snackbar is dismissed.
     */
    private val current = HashMap<View, Snackbar>()

    @JvmStatic
    fun queueSnackbar(view: View, text: String, duration: Int) = queue(view, Snackbar.make(view, text, Snackbar.LENGTH_LONG))

    /**
     * An indefinite snackbar with an action stays until it is dismissed, for example through its
     * action, before the next one shows.
     */
    @JvmStatic
    fun queueSnackbar(view: View, text: String, action: String, onAction: (View) -> Unit, duration: Int) =
        queue(view, Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).setAction(action) { onAction(it) })

    /**
     * With `isOngoing` set, the snackbar stays until it is dismissed; otherwise it uses the long
     * duration.
     */
    @JvmStatic
    @JvmOverloads
    fun queueSnackbar(view: View, @StringRes text: Int, duration: Int = INFO, isOngoing: Boolean = false) =
        queue(view, Snackbar.make(view, text, if (isOngoing) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG))

    private fun queue(view: View, snackbar: Snackbar) {
        val screen = view.rootView
        // The callback is attached before queueing, so every dismissal moves that screen's queue
        // on.
        snackbar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // Clears the entry only when the dismissed snackbar is the one recorded as
                // current.
                if (current[screen] === transientBottomBar) current.remove(screen)
                next(screen)
            }
        })
        queues.getOrPut(screen) { ArrayDeque() }.addLast(snackbar)
        next(screen)
    }

    private fun next(screen: View) {
        // `isShownOrQueued` also covers a snackbar still waiting in Material's own manager, so a
        // second one is not started over it.
        if (current[screen]?.isShownOrQueued == true) return
        // Takes messages in order: with A showing and B and C queued, A's dismissal shows B while
        // C waits.
        val snackbar = queues[screen]?.removeFirstOrNull()?.also { it.show() }
        // An empty queue is dropped, so screens with nothing to show leave no queue behind.
        if (snackbar != null) current[screen] = snackbar else queues.remove(screen)
    }
}
