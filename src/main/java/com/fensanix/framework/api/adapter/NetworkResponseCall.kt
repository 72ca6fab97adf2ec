/*
 * Wraps a Retrofit Call<T> so that every outcome reaches the caller through onResponse as an
 * ApiResponse. The outcomes are a success with a body, a non-2xx status, or a thrown exception,
 * and onFailure of the outer callback is never invoked. Non-2xx responses are routed into the same
 * error mapping as exceptions. Only asynchronous enqueue works, and the remaining Call methods
 * forward to the wrapped delegate.
 */
package com.fensanix.framework.api.adapter

import android.util.Log
import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.interceptor.NetworkConnectionInterceptor
import com.fensanix.framework.util.asHttpStatusCode
import com.fensanix.framework.util.asProblemJson
import java.lang.reflect.Type
import javax.net.ssl.SSLHandshakeException
import okhttp3.Request
import okio.Timeout
import org.joda.time.DateTime
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class NetworkResponseCall<T : Any>(
    private val delegate: Call<T>,
    private val successBodyType: Type
) : Call<ApiResponse<T>> {

    override fun enqueue(callback: Callback<ApiResponse<T>>) {
        return delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()

                if (response.isSuccessful) {
                    val result = when {
                        // A successful response with no body, such as a 204, counts as success
                        // only when the declared body type is Unit.
                        body == null && successBodyType == Unit::class.java -> ApiResponse.Success(Unit) as ApiResponse<T>

                        body != null -> {
                            ApiResponse.Success(body).apply {
                                response.headers().getDate("date")?.let {
                                    val now = DateTime.now()
                                    // Computes the gap in milliseconds between the server's Date
                                    // header and the local clock, for example 10:00:00 against
                                    // 10:00:05 gives 5000. Clock skew can make this negative.
                                    this.responseAge = now.toDate().time - it.time
                                }
                            }
                        }

                        else -> ApiResponse.Error<T>(null).apply { errorResponse = HttpException(response).asProblemJson() }
                    }

                    callback.onResponse(this@NetworkResponseCall, Response.success(result))
                } else {
                    // Passing the wrapped call reuses the error mapping below, so status codes are
                    // classified in one place.
                    onFailure(call, HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, throwable: Throwable) {
                val errorResponse = throwable.asProblemJson()
                val errorTitle = errorResponse?.error?.takeIf { it.isNotBlank() }

                Log.e("REQUEST", "API Error: ${call.request().url}")
                throwable.printStackTrace()

                val code = throwable.asHttpStatusCode()

                // Status ranges are tested before exception types, so 404 gives ClientError and
                // 503 gives ServerError. Connectivity and TLS handshake failures without a status
                // in those ranges give NetworkError, and anything else gives the generic Error.
                val error = when {
                    code in 400..499 -> ApiResponse.ClientError<T>(errorTitle, code)
                    code in 500..599 -> ApiResponse.ServerError<T>(code)
                    throwable is NetworkConnectionInterceptor.NetworkConnectivityError || throwable is SSLHandshakeException -> ApiResponse.NetworkError
                    else -> ApiResponse.Error<T>(errorTitle, code)
                }.apply { this.errorResponse = errorResponse }

                // Errors are delivered as a successful Retrofit response carrying the error
                // variant.
                callback.onResponse(this@NetworkResponseCall, Response.success(error))
            }
        })
    }

    override fun isExecuted() = delegate.isExecuted

    /**
     * Wraps a fresh clone of the delegate, because a Call can be enqueued only once.
     */
    override fun clone() = NetworkResponseCall(delegate.clone(), successBodyType)

    override fun cancel() = delegate.cancel()

    override fun isCanceled() = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()

    override fun execute(): Response<ApiResponse<T>> =
        throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
}
