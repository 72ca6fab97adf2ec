/*
 * Wraps the tickets API in callbacks for callers that do not use coroutines. Both public calls go
 * through call, which starts the request in a new main-thread coroutine scope and picks the
 * callback from the response type. The error and network callbacks may be null, in which case that
 * outcome is ignored.
 */
package com.fensanix.features.tickets.api.helpers

import android.content.Context
import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.features.permits.api.PermitsApiEmbeds
import com.fensanix.features.tickets.api.TicketsApiEmbeds
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The user's tickets and permits for screens written in Java (answers on the main thread). */
class TicketsHelper @Inject constructor(private val service: TicketsApiService) {

    /**
     * The context parameter is not used.
     */
    fun getTickets(
        context: Context,
        success: (SingleHal<TicketsApiEmbeds>) -> Unit,
        error: ((String?, Int?) -> Unit)?,
        network: (() -> Unit)?
    ) = call({ service.getTickets() }, success, error, network)

    fun getUserPermits(
        context: Context,
        success: (SingleHal<PermitsApiEmbeds>) -> Unit,
        error: ((String?, Int?) -> Unit)?,
        network: (() -> Unit)?
    ) = call({ service.getPermits() }, success, error, network)

    private fun <T> call(
        request: suspend () -> ApiResponse<T>,
        success: (T) -> Unit,
        error: ((String?, Int?) -> Unit)?,
        network: (() -> Unit)?
    ) {
        // A new scope for each call, tied to no lifecycle; callbacks run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            // Unlike SearchHelper, the error callback gets the response's own error rather than a
            // message from the error body.
            when (val response = request()) {
                is ApiResponse.Success -> success(response.data)
                ApiResponse.NetworkError -> network?.invoke()
                is ApiResponse.Error -> error?.invoke(response.error, response.code)
            }
        }
    }
}
