/*
 * Model for the rows of the about screen.
 */
package com.fensanix.api.model

import android.view.View

/** A row of the about screen. */
class AboutItem(
    val type: AboutItemType,
    val text: String,
    val onClick: ((View) -> Unit)? = null
) {
    /**
     * Either header rows or item rows; onClick may be absent.
     */
    enum class AboutItemType { Header, Item }
}
