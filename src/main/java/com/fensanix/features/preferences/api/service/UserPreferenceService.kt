/*
 * Retrofit calls for the user's preferences: the set offered at registration, the user's current
 * set, and a save that sends a map of preference id to new value.
 */
package com.fensanix.features.preferences.api.service

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.preferences.api.PreferenceEmbeds
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

interface UserPreferenceService {
    @GET("user/preferences/registration")
    suspend fun getRegistrationPreferences(): ApiResponse<SingleHal<PreferenceEmbeds>>

    @GET("user/preferences")
    suspend fun getUserPreferences(): ApiResponse<SingleHal<PreferenceEmbeds>>

    @PUT("user/preferences")
    suspend fun setUserPreferences(@Body preferences: Map<String, Boolean>): ApiResponse<Unit>
}
