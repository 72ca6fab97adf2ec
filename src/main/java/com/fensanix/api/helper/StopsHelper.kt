/*
 * Loads stops, single stops and their visits through a Retrofit service, launching each call in
 * the caller's scope. Most results go through handle, which routes them to success, error or
 * network-error callbacks. The list-by-href call instead loads all hrefs at once and reports only
 * whether any of them succeeded.
 */
package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.Stop
import com.fensanix.api.StopVisitsApiEmbeds
import com.fensanix.api.StopsApiEmbeds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface StopsApiService {
    @GET
    suspend fun getStops(@Url href: String, @Query("topRight") topRight: String, @Query("bottomLeft") bottomLeft: String): ApiResponse<SingleHal<StopsApiEmbeds>>

    @GET
    suspend fun getStop(@Url href: String): ApiResponse<Stop>

    @GET
    suspend fun getStopVisits(@Url href: String): ApiResponse<SingleHal<StopVisitsApiEmbeds>>
}

/** Loads stops and their visits from the API. */
class StopsHelper(val api: StopsApiService) {
    /** The stops inside the box given as "lat,lon" corners ([href] defaults to the network's stops). */
    fun getStops(
        href: String?, topRight: String, bottomLeft: String, scope: CoroutineScope,
        onSuccess: (SingleHal<StopsApiEmbeds>) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit
    ) = scope.launch {
        // A null href falls back to the network's stops endpoint, resolved against the base URL.
        handle(api.getStops(href ?: "network/stops", topRight, bottomLeft), onSuccess, onError, onNetworkError)
    }

    /** The stops at [hrefs]; those that fail to load are left out. */
    fun getStops(hrefs: ArrayList<String>, scope: CoroutineScope, onSuccess: (List<Stop>) -> Unit, onError: () -> Unit) = scope.launch {
        // All requests run at once. awaitAll waits for every one and keeps the input order.
        val responses = hrefs.map { async { api.getStop(it) } }.awaitAll()
        // Any result that is not a success is dropped without a callback.
        val stops = responses.mapNotNull { (it as? ApiResponse.Success)?.data }
        // onError fires only when every load failed. With 3 hrefs and 1 success, onSuccess gets a
        // list of one. An empty hrefs list gives onSuccess with an empty list.
        if (stops.isEmpty() && hrefs.isNotEmpty()) onError() else onSuccess(stops)
    }

    fun getStop(href: String, scope: CoroutineScope, onSuccess: (Stop) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit) =
        scope.launch { handle(api.getStop(href), onSuccess, onError, onNetworkError) }

    fun getStopVisits(
        href: String, scope: CoroutineScope,
        onSuccess: (SingleHal<StopVisitsApiEmbeds>) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit
    ) = scope.launch { handle(api.getStopVisits(href), onSuccess, onError, onNetworkError) }

    /**
     * NetworkError is tested before Error because it is one. When the problem body has error text,
     * that text wins over the plain message.
     */
    private fun <T> handle(response: ApiResponse<T>, onSuccess: (T) -> Unit, onError: (String?, Int?) -> Unit, onNetworkError: () -> Unit) {
        when (response) {
            is ApiResponse.Success -> onSuccess(response.data)
            ApiResponse.NetworkError -> onNetworkError()
            is ApiResponse.Error -> onError(response.errorResponse?.error ?: response.error, response.code)
        }
    }
}
