package com.fensanix.framework.api.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Sends the User-Agent header. */
class UserAgentRequestInterceptor(private val userAgent: String) : Interceptor {
    /** The framework's form: the WebView user agent with the app's name and build. */
    constructor(webViewUserAgent: String, appName: String, buildName: String) :
            this("$appName/$buildName $webViewUserAgent".trim())

    /** The app's form: device maker, Android version, app name and version. */
    constructor(manufacturer: String, androidVersion: String, appName: String, appVersion: String) :
            this("$appName/$appVersion (Android $androidVersion; $manufacturer)")

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
}
