/*
 * Adds a fixed header to every request.
 */
package com.fensanix.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the API which optional features the app supports (comma separated). */
class CapabilityInterceptor(private val capabilities: String) : Interceptor {
    /**
     * header replaces any earlier X-Capabilities value instead of adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-Capabilities", capabilities).build())
}
