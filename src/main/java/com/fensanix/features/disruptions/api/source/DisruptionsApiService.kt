/*
 * Retrofit endpoint that fetches all of the network's alerts in one call, as a HAL envelope
 * wrapped in ApiResponse.
 */
package com.fensanix.features.disruptions.api.source

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds
import retrofit2.http.GET

interface DisruptionsApiService {
    @GET("network/disruptions")
    suspend fun getDisruptions(): ApiResponse<SingleHal<DisruptionsResponseEmbeds>>
}
