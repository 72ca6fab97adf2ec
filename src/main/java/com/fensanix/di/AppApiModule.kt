/*
 * Supplies the network layer with its interceptor list and its base server address.
 * providesInterceptors reads device and app details on each call and builds a fixed list of ten
 * interceptors, handing the application context to those that take one. providesApiUrl returns the
 * system property when it is set and a built-in default otherwise.
 */
package com.fensanix.di

import android.content.Context
import android.os.Build
import com.fensanix.R
import com.fensanix.api.di.ApiModule
import com.fensanix.api.interceptor.CapabilityInterceptor
import com.fensanix.api.interceptor.HeartbeatInterceptor
import com.fensanix.api.interceptors.AccessTokenInterceptor
import com.fensanix.api.interceptors.ChannelInterceptor
import com.fensanix.api.interceptors.DeviceInterceptor
import com.fensanix.api.interceptors.OAuthInterceptor
import com.fensanix.features.tickets.api.interceptor.BarcodeSupportInterceptor
import com.fensanix.features.update.api.interceptors.AppVersionInterceptor
import com.fensanix.framework.api.interceptor.NetworkConnectionInterceptor
import com.fensanix.framework.api.interceptor.UserAgentRequestInterceptor
import com.fensanix.framework.framework
import okhttp3.Interceptor

class AppApiModule : ApiModule() {
    override fun providesInterceptors(context: Context): List<Interceptor> {
        // The application context is passed on rather than the given context, so interceptors that
        // keep it hold no shorter-lived one.
        val contextApp = context.applicationContext
        // The device maker, passed as the first user agent argument.
        val manufacturer = Build.MANUFACTURER
        val androidVersion = Build.VERSION.RELEASE.toString()
        val appName = context.getString(R.string.app_name)
        val appVersion = context.framework().buildName()

        // CapabilityInterceptor gets a single comma-joined string naming two capabilities, so
        // adding one means appending another comma-separated name inside that string.
        // UserAgentRequestInterceptor takes its four values in this order: manufacturer, Android
        // release, app name, app version.
        return listOf(
            AppVersionInterceptor(contextApp, R.drawable.navigation_menu_logo),
            NetworkConnectionInterceptor(contextApp),
            CapabilityInterceptor(
                "ticketing-multiple-barcode-providers," +
                        "complex-maps-coverage"
            ),
            AccessTokenInterceptor(contextApp),
            DeviceInterceptor(contextApp),
            OAuthInterceptor(contextApp),
            HeartbeatInterceptor(contextApp),
            BarcodeSupportInterceptor(),
            ChannelInterceptor(),
            UserAgentRequestInterceptor(manufacturer, androidVersion, appName, appVersion)
        )
    }

    /**
     * The default is used only when the property is absent, since getProperty returns null in that
     * case.
     */
    override fun providesApiUrl(): String {
        // The system property api.url points the app at another server (e.g. the stand-in).
        return System.getProperty("api.url") ?: "https://api.transit.example"
    }
}
