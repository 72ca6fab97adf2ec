/*
 * Lets parts of the app talk without holding references to each other. Publishers push events into
 * one shared flow. Each subscriber gets only the events of its type that are published while its
 * lifecycle scope runs.
 */
package com.fensanix.framework.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/** An in-app event bus: events published are handed to the subscribers of their type while they live. */
object FlowBus {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 16)

    fun publish(event: Any) {
        // `tryEmit` never suspends. With no subscriber the event is dropped, and once 16 events
        // are waiting for a slow subscriber, further ones are dropped too.
        events.tryEmit(event)
    }

    inline fun <reified T> subscribe(owner: LifecycleOwner, crossinline handler: (T) -> Unit) {
        // Collection stops when the owner's scope is cancelled. There is no replay, so events
        // published earlier are never seen.
        owner.lifecycleScope.launch { events.filterIsInstance<T>().collect { handler(it) } }
    }
}
