package com.fensanix.framework.di

import android.content.Context
import android.content.pm.ShortcutInfo
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.squareup.otto.Bus
import com.fensanix.api.helper.ShapeApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** The framework's objects, one set for the app (hand-written component). */
class FrameworkComponent(val context: Context) {
    private val frameworkModule = FrameworkModule()
    private val shortcuts: MutableList<ShortcutInfo> = ArrayList()

    var uiModules: List<UiModule> = emptyList()
    var navigationOverlay: Map<Int, MenuItem> = emptyMap()

    val bus: Bus by lazy { FrameworkModule_ProvidesBusFactory.providesBus(frameworkModule) }

    // API: the HTTP client and Retrofit (FrameworkConstants holds the app's interceptors and URL)
    private val apiModule = ApiModule()
    init {
        FrameworkConstants.buildName = buildName()
    }
    val okHttpClient: OkHttpClient by lazy {
        ApiModule_ProvidesOkHttpClientFactory.providesOkHttpClient(apiModule, ApiModule_ProvidesOkHttpClientBuilderFactory.providesOkHttpClientBuilder(apiModule, context))
    }
    val retrofit: Retrofit by lazy {
        ApiModule_ProvidesRetrofitFactory.providesRetrofit(apiModule, okHttpClient, ApiModule_ProvidesRetrofitBuilderFactory.providesRetrofitBuilder(apiModule))
    }
    val shapeApiService: ShapeApiService by lazy { ApiModule_ProvidesShapeApiServiceFactory.providesShapeApiService(apiModule, retrofit) }

    fun appShortcuts(): List<ShortcutInfo> = shortcuts

    fun uiModules(): List<UiModule> = uiModules

    fun buildName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
