/*
 * Backs an activity's binding property: the first read inflates with the activity's inflater, and
 * later reads return the same binding.
 */
package com.fensanix.framework.util

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Inflates an activity's view binding once, on first use. */
class ViewBindingPropertyDelegate<T : ViewBinding>(
    private val inflate: (LayoutInflater) -> T
) : ReadOnlyProperty<Activity, T> {
    constructor(activity: Activity, inflate: (LayoutInflater) -> T) : this(inflate)

    /**
     * Lives as long as the delegate, which the activity's property holds.
     */
    private var binding: T? = null

    override fun getValue(thisRef: Activity, property: KProperty<*>): T =
        binding ?: inflate(thisRef.layoutInflater).also { binding = it }
}
