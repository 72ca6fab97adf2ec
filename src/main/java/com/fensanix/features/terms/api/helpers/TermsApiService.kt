/*
 * Fetches the current terms, and accepts them by posting to the URL the terms supply, which
 * Retrofit takes as absolute or relative.
 */
package com.fensanix.features.terms.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.features.terms.api.Terms
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface TermsApiService {
    @GET("terms")
    suspend fun getTerms(): ApiResponse<Terms>

    @POST
    suspend fun accept(@Url acceptLink: String): ApiResponse<Unit>
}
