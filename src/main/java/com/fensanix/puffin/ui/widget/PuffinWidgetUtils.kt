/*
 * updateWidgets returns at once and is exposed as a Java static through @JvmStatic.
 */
package com.fensanix.puffin.ui.widget

import android.content.Context

/** The home-screen ticket widgets (this app ships none, so there is nothing to update). */
object PuffinWidgetUtils {
    @JvmStatic
    fun updateWidgets(context: Context) {}
}
