/*
 * OkHttp interceptor that puts the stored token into each request's query.
 */
package com.fensanix.api.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the signed-in user's access token (saved by UserRepository) as the access_token parameter. */
class AccessTokenInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // Read on every request, so a new login or a logout applies from the next call.
        val token = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("access_token", null)
        val request = chain.request()
        if (token.isNullOrEmpty()) return chain.proceed(request)
        // setQueryParameter replaces any access_token already in the URL.
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().setQueryParameter("access_token", token).build()).build())
    }
}
