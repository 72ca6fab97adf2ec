/*
 * Declares the Retrofit GET of journey plans at a full link. The same call serves both a new
 * search and the earlier and later pages that a response links to.
 */
package com.fensanix.features.journeyplanner.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.features.journeyplanner.api.PlanResponseEmbeds
import com.fensanix.features.journeyplanner.api.PlanResponseLinks
import retrofit2.http.GET
import retrofit2.http.Url

interface PlanApiService {
    /** The plans at [link]: a search's link, or its earlier/later page. */
    @GET
    suspend fun getPlan(@Url link: String): ApiResponse<Hal<PlanResponseEmbeds, PlanResponseLinks>>
}
