/*
 * Marks every request with a fixed channel header.
 */
package com.fensanix.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the API which sales channel the requests come from (the Android app). */
class ChannelInterceptor : Interceptor {
    /**
     * header replaces any earlier X-Channel value.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Channel", "android").build())
}
