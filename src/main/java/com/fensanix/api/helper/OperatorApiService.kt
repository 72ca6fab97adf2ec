/*
 * Retrofit service and model for the operator's details.
 */
package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.config.api.ConfigBoundingBox
import retrofit2.http.GET

interface OperatorApiService {
    /**
     * Resolved against the Retrofit base URL.
     */
    @GET("operator")
    suspend fun getOperator(): ApiResponse<OperatorDetails>
}

/** The operator as the API describes it: its name and the area it serves. */
class OperatorDetails(val name: String? = null, val boundingBox: ConfigBoundingBox)
