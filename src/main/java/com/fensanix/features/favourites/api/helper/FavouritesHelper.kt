/*
 * Sends a favourites list through FavouritesApiService in the caller's coroutine scope. It passes
 * only a successful reply on to the callback.
 */
package com.fensanix.features.favourites.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.Embeds
import com.fensanix.api.Hal
import com.fensanix.features.favourites.api.FavouritesApiLinks
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FavouritesHelper @Inject constructor(private val service: FavouritesApiService) {
    /** Uploads the list [listId]; [success] gets the list as the API keeps it. */
    fun putFavourites(
        listId: String,
        links: FavouritesApiLinks,
        scope: CoroutineScope,
        success: (Hal<Embeds, FavouritesApiLinks>) -> Unit
    ) {
        // Any reply other than ApiResponse.Success is dropped without a callback. Cancelling the
        // scope also stops the upload.
        scope.launch {
            (service.putFavourites(listId, Hal(links = links)) as? ApiResponse.Success)?.let { success(it.data) }
        }
    }
}
