/*
 * View helpers: inflating layouts into a parent, showing and hiding the soft keyboard, clearing
 * item decorations, visibility shortcuts, and a recursive search of a view tree by class.
 */
package com.fensanix.framework.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The parent is passed even when not attaching, so the layout root's layout attributes get
 * parameters of the parent's type.
 */
fun ViewGroup.inflate(@LayoutRes layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun View.showKeyboard() {
    // Focus comes first, because the input method opens only for the focused view.
    requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * This uses the window token rather than focus, so any view in the window can close the keyboard.
 */
fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(windowToken, 0)
}

fun RecyclerView.removeAllItemDecorations() {
    // Removes at index 0 each time, because the remaining indices shift down after each removal.
    while (itemDecorationCount > 0) removeItemDecorationAt(0)
}

/** Shows the view, or removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Reading gives false for both INVISIBLE and GONE; writing false always uses GONE.
 */
var View.visible: Boolean
    @JvmName("isVisibleView") get() = visibility == View.VISIBLE
    @JvmName("setVisibleView") set(value) = setVisible(value)

/**
 * Null when the parent is not a View, as for the root of a window.
 */
val View.parentView: View?
    get() = parent as? View

/** Hides the view (GONE) when [condition] holds for it. */
fun View.hideIf(condition: (View) -> Boolean) {
    // This never makes the view visible again when the condition does not hold.
    if (condition(this)) visibility = View.GONE
}

/** Every descendant of the given class. */
fun <T> ViewGroup.findChildrenByClass(type: Class<T>): List<T> = (0 until childCount).flatMap { index ->
    val child = getChildAt(index)
    // Results are depth-first, a child before its own descendants, and a matching group is still
    // searched inside.
    listOfNotNull(type.takeIf { it.isInstance(child) }?.cast(child)) +
            ((child as? ViewGroup)?.findChildrenByClass(type) ?: emptyList())
}
