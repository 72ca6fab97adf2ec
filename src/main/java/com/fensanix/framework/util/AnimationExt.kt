/*
 * Plays an animation resource on any view and runs a callback when it ends, through a listener
 * whose only active hook is the end event.
 */
package com.fensanix.framework.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

/** Runs the animation [anim] on this view and calls [finished] when it ends. */
fun View.animate(@AnimRes anim: Int, finished: () -> Unit) {
    val animation = AnimationUtils.loadAnimation(context, anim)
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {}
        override fun onAnimationRepeat(animation: Animation?) {}
        // This is called when the animation stops, so `finished` runs then and not at start or on
        // repeats.
        override fun onAnimationEnd(animation: Animation?) = finished()
    })
    // The listener is set before starting, so the end event is never missed.
    startAnimation(animation)
}
