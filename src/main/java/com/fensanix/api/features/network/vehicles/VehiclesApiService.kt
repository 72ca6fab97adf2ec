/*
 * Retrofit service for the live vehicles inside a map box.
 */
package com.fensanix.api.features.network.vehicles

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * href is a full or relative URL. A null corner is left out of the query, because Retrofit skips
 * null query values.
 */
interface VehiclesApiService {
    /** The vehicles at [href] inside the box given as "lat,lon" corners. */
    @GET
    suspend fun getVehicles(
        @Url href: String,
        @Query("topRight") topRight: String?,
        @Query("bottomLeft") bottomLeft: String?
    ): ApiResponse<SingleHal<VehiclesApiEmbeds>>
}
