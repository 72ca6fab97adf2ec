/*
 * Adds a header to every request that passes through this interceptor, listing ticketer and init
 * as the barcode providers the app can show; any existing header with that name is replaced.
 */
package com.fensanix.features.tickets.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the API which ticket barcode providers the app can show. */
class BarcodeSupportInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("X-Barcode-Support", "ticketer,init").build()
    )
}
