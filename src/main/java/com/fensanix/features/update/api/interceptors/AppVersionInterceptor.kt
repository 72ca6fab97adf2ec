/*
 * An OkHttp interceptor that adds an X-App-Version header with the installed version code to every
 * request it sees. The code is read from PackageManager once, on the first request, and the same
 * value is reused afterwards.
 */
package com.fensanix.features.update.api.interceptors

import android.content.Context
import androidx.annotation.DrawableRes
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's version code, for the API's update checks. */
class AppVersionInterceptor(private val context: Context, @DrawableRes val icon: Int) : Interceptor {
    @Suppress("DEPRECATION")
    private val versionCode by lazy { context.packageManager.getPackageInfo(context.packageName, 0).versionCode }

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("X-App-Version", versionCode.toString()).build())
}
