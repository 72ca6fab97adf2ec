package com.fensanix.features.whatsnew.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.features.whatsnew.api.PassengerRelease
import retrofit2.http.GET

interface ReleaseApiService {
    @GET("releases")
    suspend fun getReleaseNotes(): ApiResponse<List<PassengerRelease>>
}
