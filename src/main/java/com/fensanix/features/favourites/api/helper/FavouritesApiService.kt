/*
 * Declares the Retrofit PUT that stores a favourites list at favourites/{listId}. The request body
 * and the reply have the same HAL shape, and the reply comes wrapped in ApiResponse.
 */
package com.fensanix.features.favourites.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.Embeds
import com.fensanix.api.Hal
import com.fensanix.features.favourites.api.FavouritesApiLinks
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface FavouritesApiService {
    @PUT("favourites/{listId}")
    suspend fun putFavourites(
        @Path("listId") listId: String,
        @Body favourites: Hal<Embeds, FavouritesApiLinks>
    ): ApiResponse<Hal<Embeds, FavouritesApiLinks>>
}
