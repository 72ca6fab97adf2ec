/*
 * Posts a password reset request whose body is the given map.
 */
package com.fensanix.features.login.api.helper

import com.fensanix.api.ApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RecoveryApiService {
    @POST("user/password-reset")
    suspend fun requestPasswordReset(@Body body: Map<String, String>): ApiResponse<Unit>
}
