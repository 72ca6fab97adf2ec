/*
 * The contract DisruptionsRepository uses for cached alerts: isStale decides whether it fetches,
 * and saveDisruptions receives the fetched embeds, which may be null.
 */
package com.fensanix.features.disruptions.api.source

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds

/** The local store of the alerts. */
interface DisruptionsDataSource {
    suspend fun getDisruptions(): ApiResponse<SingleHal<DisruptionsResponseEmbeds>>

    suspend fun saveDisruptions(data: DisruptionsResponseEmbeds?)

    fun isStale(): Boolean

    fun close()
}
