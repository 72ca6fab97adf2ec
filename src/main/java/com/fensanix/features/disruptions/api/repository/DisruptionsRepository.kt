package com.fensanix.features.disruptions.api.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds
import com.fensanix.features.disruptions.api.source.DisruptionsApiService
import com.fensanix.features.disruptions.api.source.DisruptionsDataSource

/**
 * The alerts, from the local cache; the API is asked when the cache is stale (or when forced) and
 * its answer replaces the cache. A failed fetch leaves the cache as it was.
 */
class DisruptionsRepository(
    private val local: DisruptionsDataSource,
    private val remote: DisruptionsApiService
) {
    /**
     * Each call returns a new LiveData, and its block runs once that LiveData is observed. It
     * always emits exactly one value, read from local storage, so a remote failure shows only as
     * older cached data, or whatever the store returns when it is empty.
     */
    fun getDisruptions(force: Boolean = false): LiveData<ApiResponse<SingleHal<DisruptionsResponseEmbeds>>> = liveData {
        if (force || local.isStale()) {
            val response = remote.getDisruptions()
            if (response is ApiResponse.Success) {
                // embeds may be null; the data source accepts null.
                local.saveDisruptions(response.data.embeds)
            }
        }
        emit(local.getDisruptions())
    }
}
