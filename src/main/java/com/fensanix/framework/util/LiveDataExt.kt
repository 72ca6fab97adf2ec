/*
 * Merges two LiveData sources into one computed LiveData through a MediatorLiveData.
 */
package com.fensanix.framework.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Computes a value from the latest of both sources, once each has one. */
fun <A, B, R> LiveData<A>.combineAndCompute(other: LiveData<B>, onCompute: (A, B) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    // Runs on every change of either source. While either value is null nothing is emitted, so the
    // result has no value until both do.
    val compute = {
        val a = value
        val b = other.value
        if (a != null && b != null) result.value = onCompute(a, b)
    }
    result.addSource(this) { compute() }
    result.addSource(other) { compute() }
    // The sources are observed only while the result has an active observer.
    return result
}
