/*
 * Retrofit calls for the user's tickets and permits, each returned as a HAL response with its
 * embedded list.
 */
package com.fensanix.features.tickets.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.permits.api.PermitsApiEmbeds
import com.fensanix.features.tickets.api.TicketsApiEmbeds
import retrofit2.http.GET

interface TicketsApiService {
    @GET("ticketing/tickets")
    suspend fun getTickets(): ApiResponse<SingleHal<TicketsApiEmbeds>>

    @GET("ticketing/permits")
    suspend fun getPermits(): ApiResponse<SingleHal<PermitsApiEmbeds>>
}
