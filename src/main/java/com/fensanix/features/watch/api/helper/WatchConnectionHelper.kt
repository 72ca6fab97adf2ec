/*
 * Wraps the Wearable node and message clients. nodes runs a blocking lookup of connected nodes on
 * a new thread, and sendRequestMessage builds on it to send one message per node. Callbacks run on
 * that worker thread, never on the main thread.
 */
package com.fensanix.features.watch.api.helper

import android.content.Context
import com.fensanix.features.watch.api.WatchRequest
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import kotlin.concurrent.thread

/** The connected devices and the messages sent to them. */
class WatchConnectionHelper(private val context: Context) {

    /** Calls [callback] with the connected nodes (none if they can't be had), on a worker thread. */
    fun nodes(callback: (List<Node>) -> Unit) {
        thread {
            callback(try {
                // Tasks.await blocks until the lookup finishes, which is why this runs on its own
                // thread rather than the caller's.
                Tasks.await(Wearable.getNodeClient(context).connectedNodes)
            } catch (e: Exception) {
                // Any failure, including interruption, reports no nodes, so senders quietly send
                // nothing.
                emptyList()
            })
        }
    }

    /** Sends [request] with [data] to every connected node. */
    fun sendRequestMessage(request: WatchRequest, data: ByteArray = ByteArray(0)) {
        nodes { nodes ->
            nodes.forEach { Wearable.getMessageClient(context).sendMessage(it.id, request.path, data) }
        }
    }
}
