package com.fensanix.features.lines.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.features.lines.api.Line
import retrofit2.http.GET
import retrofit2.http.Url

interface LinesApiService {
    @GET
    suspend fun getLine(@Url href: String): ApiResponse<Line>
}
