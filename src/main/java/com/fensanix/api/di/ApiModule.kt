/*
 * Lets the app pass its own interceptors and API URL into the framework's shared constants.
 * Subclasses override the two provider methods, and install copies their results over.
 */
package com.fensanix.api.di

import android.content.Context
import com.fensanix.framework.di.FrameworkConstants
import dagger.Module
import okhttp3.Interceptor

/**
 * The app's part of the API set-up: its interceptors and the API URL. The app hands them to the
 * framework's ApiModule through FrameworkConstants (see [install]).
 */
@Module
open class ApiModule {
    open fun providesInterceptors(context: Context): List<Interceptor> = emptyList()

    /**
     * By default returns the URL already set, so install leaves it unchanged.
     */
    open fun providesApiUrl(): String = FrameworkConstants.apiUrl

    fun install(context: Context) {
        FrameworkConstants.interceptors = providesInterceptors(context)
        FrameworkConstants.apiUrl = providesApiUrl()
    }
}
