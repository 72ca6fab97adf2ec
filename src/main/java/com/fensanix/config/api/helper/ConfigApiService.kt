/*
 * Retrofit service that fetches the latest config.
 */
package com.fensanix.config.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.config.api.Config
import retrofit2.http.GET

interface ConfigApiService {
    @GET("config")
    suspend fun getLatestConfig(): ApiResponse<Config>
}
