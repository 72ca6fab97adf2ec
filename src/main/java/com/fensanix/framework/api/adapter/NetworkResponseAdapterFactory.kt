/*
 * Lets Retrofit service methods that return Call<ApiResponse<X>> be handled by
 * NetworkResponseAdapter, which receives X as the success body type. For Call<ApiResponse<User>>,
 * the first type argument is ApiResponse<User>, and the second step yields User. Any other return
 * type gets null, so Retrofit falls through to its other adapters.
 */
package com.fensanix.framework.api.adapter

import com.fensanix.api.ApiResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * A Retrofit adapter that converts the Call into a call of [ApiResponse].
 */
class NetworkResponseAdapterFactory : CallAdapter.Factory() {
    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val rawType = getRawType(returnType)

        // only intercept for Call<T>
        if (Call::class.java != rawType) {
            return null
        }

        // A raw Call with no type arguments fails here with IllegalStateException instead of being
        // passed over.
        check(returnType is ParameterizedType) {
            "return type must be parameterized as Call<NetworkResponse<Foo>> or Call<NetworkResponse<out Foo>>"
        }
        val responseType = getParameterUpperBound(0, returnType)

        val rawResponseType = getRawType(responseType)
        if (rawResponseType != ApiResponse::class.java) {
            // only intercept for Call<ApiResponse<T>>
            return null
        }

        check(responseType is ParameterizedType) { "response type must be parameterized as NetworkResponse<Foo> or NetworkResponse<out Foo>" }
        // Taking the upper bound makes ApiResponse<out Foo> resolve to Foo as well.
        val successBodyType = getParameterUpperBound(0, responseType)
        return NetworkResponseAdapter(successBodyType)
    }
}
