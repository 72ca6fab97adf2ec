/*
 * Runs a network search in the caller's scope and sends the result to one of three callbacks, so
 * callers do not have to handle ApiResponse themselves.
 */
package com.fensanix.features.search.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.search.api.SearchResultsApiEmbeds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApiService {
    @GET("network/search")
    suspend fun search(@Query("term") term: String, @Query("location") location: String?): ApiResponse<SingleHal<SearchResultsApiEmbeds>>
}

/** Searches the network's places (stops, lines, localities) by a term, nearest to a "lat,lng" first. */
class SearchHelper(val api: SearchApiService) {
    /**
     * Callbacks run on the scope's dispatcher, and only one of the three is called for each
     * search.
     */
    fun search(
        term: String, location: String?, scope: CoroutineScope,
        onSuccess: (SingleHal<SearchResultsApiEmbeds>) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit
    ) {
        scope.launch {
            // For errors, the message in the server's error body is used in preference to the
            // response's own error, and the code is passed along with it.
            when (val response = api.search(term, location)) {
                is ApiResponse.Success -> onSuccess(response.data)
                ApiResponse.NetworkError -> onNetworkError()
                is ApiResponse.Error -> onError(response.errorResponse?.error ?: response.error, response.code)
            }
        }
    }
}
