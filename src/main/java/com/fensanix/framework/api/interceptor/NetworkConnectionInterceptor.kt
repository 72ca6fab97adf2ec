package com.fensanix.framework.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/** Fails a request at once with [NetworkConnectivityError] when the device has no network. */
class NetworkConnectionInterceptor(private val context: Context) : Interceptor {
    class NetworkConnectivityError : IOException("No network connection")

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        if (manager.activeNetworkInfo?.isConnected != true) throw NetworkConnectivityError()
        return chain.proceed(chain.request())
    }
}
