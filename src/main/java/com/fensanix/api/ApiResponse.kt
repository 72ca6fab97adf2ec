/*
 * Result of an API call as the services here declare it. Success carries the data. Error,
 * ClientError and ServerError carry a message, an HTTP code and an optional problem body.
 * NetworkError carries neither.
 */
package com.fensanix.api

import com.fensanix.framework.util.ProblemJson

sealed class ApiResponse<out T> {
    data class Success<T>(val data: T) : ApiResponse<T>() {
        var responseAge: Long? = null
    }

    open class Error<T>(val error: String?, val code: Int? = null) : ApiResponse<T>() {
        var errorResponse: ProblemJson? = null
    }

    class ClientError<T>(error: String?, code: Int) : Error<T>(error, code)

    class ServerError<T>(code: Int) : Error<T>(null, code)

    object NetworkError : Error<Nothing>(null)
}
