/*
 * Retrofit endpoint for a ticket's coverages; the HAL envelope's embedded "coverage" array maps to
 * CoverageEmbeds.
 */
package com.fensanix.features.coverage.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.coverage.api.Coverage
import com.squareup.moshi.Json
import retrofit2.http.GET
import retrofit2.http.Path

interface CoverageApiService {
    @GET("ticketing/tickets/{id}/coverages")
    suspend fun getCoverages(@Path("id") ticketId: String): ApiResponse<SingleHal<CoverageEmbeds>>
}

class CoverageEmbeds(@Json(name = "coverage") val coverages: ArrayList<Coverage> = arrayListOf())
