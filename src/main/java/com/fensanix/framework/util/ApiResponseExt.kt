/*
 * Turns the three kinds of ApiResponse into callback calls, so callers pass lambdas instead of
 * writing their own `when` over the sealed type.
 */
package com.fensanix.framework.util

import com.fensanix.api.ApiResponse

/**
 * Hands a response to the callback for its kind: data, an error message and code, or no network.
 * The message is passed on as the response has it (it may be null, e.g. for a server error).
 */
@Suppress("UNCHECKED_CAST")
fun <T> ApiResponse<T>.handleResponse(
    success: (T) -> Unit,
    error: ((String, Int) -> Unit)? = null,
    network: (() -> Unit)? = null
) {
    // A missing `error` or `network` callback makes that case do nothing. A missing code becomes
    // 0, and the parsed body's error is used before the response's own.
    when (this) {
        is ApiResponse.Success -> success(data)
        is ApiResponse.NetworkError -> network?.invoke()
        is ApiResponse.Error -> (error as ((String?, Int) -> Unit)?)?.invoke(errorResponse?.error ?: this.error, code ?: 0)
    }
}
