/*
 * Defines the parts the preferences screen is built from: providers return sections, sections hold
 * items, and each item draws its own row and saves its own changes. Drawing and saving are
 * separate: inflate reports changes through onChange, and the caller decides when to call update.
 */
package com.fensanix.features.preferences.api.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.fensanix.user.databinding.StubPreferenceItemBinding

/** Gives one section of the preferences screen (null when it has nothing to show). */
interface PreferenceProvider {
    suspend fun section(context: Context): PreferenceSection?
}

class PreferenceSection(val title: CharSequence?, val items: List<PreferenceItem>)

abstract class PreferenceItem {
    /**
     * Returns the row for the caller to add; the container supplies only the context and layout
     * params, because nothing is attached to it.
     */
    abstract fun inflate(container: LinearLayout, onChange: (Any?) -> Unit): View?

    /** Saves a change made on the screen. */
    abstract suspend fun update(value: Any?)
}

/** A preference shown as a switch; [onUpdate] saves it. */
class SwitchPreferenceItem(
    val description: CharSequence?,
    val checked: Boolean,
    private val onUpdate: suspend (Boolean) -> Unit
) : PreferenceItem() {
    override fun inflate(container: LinearLayout, onChange: (Any?) -> Unit): View {
        val item = StubPreferenceItemBinding.inflate(LayoutInflater.from(container.context), container, false)
        item.prefDescription.text = description
        item.prefSwitch.isChecked = checked
        // The boolean is passed as Any? so every item type can share one callback; update casts it
        // back.
        item.prefSwitch.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
        return item.root
    }

    /**
     * Throws if given anything other than a Boolean.
     */
    override suspend fun update(value: Any?) = onUpdate(value as Boolean)
}
