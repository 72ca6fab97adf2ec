/*
 * Backs a fragment's binding property: `getValue` inflates and caches a binding. Observers clear
 * the cache whenever a view lifecycle is destroyed, so the fragment's next view gets a fresh
 * binding.
 */
package com.fensanix.framework.util

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** Inflates a fragment's view binding on first use; a new one for each view the fragment creates. */
class FragmentViewBindingPropertyDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val inflate: (LayoutInflater) -> T
) : ReadOnlyProperty<Fragment, T> {
    /**
     * The cached binding for the current view; null before first use and after the view is
     * destroyed.
     */
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observing from `onCreate` catches every view the fragment makes, since the view
                // lifecycle owner changes each time the view is re-created.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Dropping the binding here stops it holding the old view hierarchy
                            // after the view is destroyed.
                            binding = null
                        }
                    })
                }
            }
        })
    }

    /**
     * The first read inflates with the fragment's inflater. Later reads return the same binding
     * until the view lifecycle is destroyed.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: inflate(thisRef.layoutInflater).also { binding = it }
}
