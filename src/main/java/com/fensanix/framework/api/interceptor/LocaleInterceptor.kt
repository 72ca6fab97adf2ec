package com.fensanix.framework.api.interceptor

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the device language as Accept-Language. */
class LocaleInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header("Accept-Language", Locale.getDefault().toLanguageTag()).build()
    )
}
