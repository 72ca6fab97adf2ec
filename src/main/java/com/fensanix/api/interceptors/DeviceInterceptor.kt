/*
 * OkHttp interceptor that adds a per-installation id to each request's query.
 */
package com.fensanix.api.interceptors

import android.content.Context
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

/** Adds this installation's id as the deviceId parameter (made once and kept). */
class DeviceInterceptor(private val context: Context) : Interceptor {
    /**
     * Read once per interceptor, on its first request. When no id is saved, a random UUID is made
     * and saved, so later instances reuse it.
     */
    private val deviceId: String by lazy {
        val preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE)
        preferences.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("device_id", it).apply() }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // setQueryParameter replaces a deviceId already in the URL.
        return chain.proceed(request.newBuilder().url(request.url.newBuilder().setQueryParameter("deviceId", deviceId).build()).build())
    }
}
