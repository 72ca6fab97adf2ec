/*
 * Retrofit service that fetches a GeoJSON shape from a full or relative path.
 */
package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import retrofit2.http.GET
import retrofit2.http.Url

interface ShapeApiService {
    @GET
    suspend fun getShape(@Url path: String): ApiResponse<Shape>
}
