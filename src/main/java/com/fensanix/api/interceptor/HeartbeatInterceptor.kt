/*
 * OkHttp interceptor that stamps the current time after each successful response.
 */
package com.fensanix.api.interceptor

import android.content.Context
import com.fensanix.puffin.util.HeartbeatPreferences
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime

/** Records each successful answer of the API as the tickets' last contact (the heartbeat). */
class HeartbeatInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request()).also {
        // isSuccessful means a 2xx code. Failed responses, and requests that throw, record
        // nothing.
        if (it.isSuccessful) HeartbeatPreferences(context).recordRefreshDate(DateTime.now())
    }
}
