package com.fensanix.framework.api.interceptor

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Fails a request with [NetworkConnectivityError] when the device has no network or the server
 * cannot be reached.
 */
class NetworkConnectionInterceptor(private val context: Context) : Interceptor {
    class NetworkConnectivityError : IOException("No network connection")

    override fun intercept(chain: Interceptor.Chain): Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        if (manager.activeNetworkInfo?.isConnected != true) throw NetworkConnectivityError()
        return try {
            chain.proceed(chain.request())
        } catch (e: ConnectException) {
            throw NetworkConnectivityError()
        } catch (e: UnknownHostException) {
            throw NetworkConnectivityError()
        }
    }
}
