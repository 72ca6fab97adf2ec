/*
 * Fetches a ticket's coverages in the caller's scope and hands the result to exactly one of three
 * callbacks.
 */
package com.fensanix.features.coverage.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.features.coverage.api.Coverage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The coverages (zones) a ticket is valid in. */
class CoverageHelper @Inject constructor(private val service: CoverageApiService) {
    fun getCoverages(
        ticketId: String,
        scope: CoroutineScope,
        success: (List<Coverage>) -> Unit,
        error: (String?, Int?) -> Unit,
        network: () -> Unit
    ) {
        scope.launch {
            // Cancelling the scope cancels the request. When the response has no embeds, success
            // still runs, with an empty list.
            when (val response = service.getCoverages(ticketId)) {
                is ApiResponse.Success -> success(response.data.embeds?.coverages.orEmpty())
                ApiResponse.NetworkError -> network()
                is ApiResponse.Error -> error(response.error, response.code)
            }
        }
    }
}
