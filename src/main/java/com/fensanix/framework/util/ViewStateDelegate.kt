/*
 * States are registered by int key in `states`, then chosen through `setState` or `state`. The old
 * state's `onInactive` runs, then the new state's views are shown and the others hidden, then its
 * `onActive` runs. `viewState` and the `views`, `whenActive` and `whenInactive` extensions build
 * each ViewState.
 */
package com.fensanix.framework.util

import android.content.Context
import android.view.View

/**
 * Switches a screen between states (progress, content, empty, error...). Entering a state shows its
 * views and hides the other states' views; a state without views leaves the views as they are.
 */
class ViewStateDelegate(val context: Context) {
    /**
     * Every state's views must be registered before switching, because only registered views get
     * hidden.
     */
    val states: MutableMap<Int, ViewState> = mutableMapOf()

    fun setState(state: Int) { this.state = state }

    /**
     * The JVM name keeps the property setter apart from `setState`, which has the same signature.
     */
    @set:JvmName("setStateValue")
    var state: Int = NO_STATE
        set(value) {
            val old = states[field]
            val new = states[value]
            // Setting the same state again skips `onInactive` but still reapplies the views and
            // reruns `onActive`.
            if (field != value) old?.onInactive?.invoke(old)
            field = value
            // An unknown key, such as `NO_STATE`, is stored without any view changes or callbacks.
            new ?: return
            if (new.viewList.isNotEmpty()) {
                // A view listed by several states stays visible when entering any of them, because
                // only views outside the new list are hidden.
                states.values.flatMap { it.viewList }.filter { it !in new.viewList }.forEach { it.visibility = View.GONE }
                new.viewList.forEach { it.visibility = View.VISIBLE }
            }
            new.onActive?.invoke(new)
        }

    fun disconnect() {
        states.clear()
        // The map is cleared first, so the old state's `onInactive` is not called here.
        state = NO_STATE
    }

    companion object {
        const val NO_STATE = -1
    }
}

/**
 * One state's views and callbacks. The callbacks get the state as their receiver, so they can call
 * `showView` and `hideView`.
 */
class ViewState {
    var viewList: List<View> = emptyList()
    var onActive: (ViewState.() -> Unit)? = null
    var onInactive: (ViewState.() -> Unit)? = null

    fun setViews(views: List<View>) {
        viewList = views
    }

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hideView(view: View) {
        view.visibility = View.GONE
    }
}

fun viewState(block: ViewState.() -> Unit): ViewState = ViewState().apply(block)

fun ViewState.views(block: () -> List<View>) = setViews(block())

fun ViewState.whenActive(block: ViewState.() -> Unit) {
    onActive = block
}

fun ViewState.whenInactive(block: ViewState.() -> Unit) {
    onInactive = block
}
