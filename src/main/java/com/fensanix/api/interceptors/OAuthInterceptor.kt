/*
 * OkHttp interceptor that authorises requests with the stored token.
 */
package com.fensanix.api.interceptors

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the signed-in user's access token (saved by UserRepository) as a bearer Authorization header. */
class OAuthInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("access_token", null)
        // With no token, or an empty one, the request goes out unchanged.
        if (token.isNullOrEmpty()) return chain.proceed(chain.request())
        // Read on every request; header replaces any Authorization value set earlier.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
    }
}
