/*
 * Runs the shape request in the caller's scope and hands the outcome to one of three callbacks.
 */
package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Fetches GeoJSON shapes (e.g. a ticket's coverage area) from the API. */
class ShapeHelper @Inject constructor(private val service: ShapeApiService) {
    fun getShapes(
        path: String,
        scope: CoroutineScope,
        onSuccess: (Shape) -> Unit,
        onError: (String?, Int?) -> Unit = { _, _ -> },
        onNetworkError: () -> Unit = {}
    ) {
        // The request is cancelled along with the caller's scope.
        scope.launch {
            when (val response = service.getShape(path)) {
                is ApiResponse.Success -> onSuccess(response.data)
                // NetworkError is itself an Error, so it must be tested before the Error branch;
                // otherwise it would reach onError.
                ApiResponse.NetworkError -> onNetworkError()
                is ApiResponse.Error -> onError(response.error, response.code)
            }
        }
    }
}
