/*
 * Wraps a text value of the config.
 */
package com.fensanix.config.api

/** A text value of the config (a plain JSON string). */
data class ConfigString(val value: String) {
    /**
     * Prints as the bare text, so string templates show the value.
     */
    override fun toString() = value
}
