/*
 * Dagger module that builds the app-wide networking stack as singletons. The OkHttp builder gets
 * the interceptors and a disk cache, and the Retrofit builder gets the JSON converter and the
 * ApiResponse call adapter. Dagger then feeds each builder into its build provider by parameter
 * type, producing the client, a Retrofit bound to the API base URL, and ShapeApiService.
 */
package com.fensanix.framework.di

import android.content.Context
import android.util.Log
import android.webkit.WebSettings
import com.fensanix.api.helper.ShapeApiService
import com.fensanix.framework.R
import com.fensanix.framework.api.adapter.NetworkResponseAdapterFactory
import com.fensanix.framework.api.interceptor.LocaleInterceptor
import com.fensanix.framework.api.interceptor.UserAgentRequestInterceptor
import com.fensanix.framework.util.serialiser.JsonConverter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import java.io.File
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

@Module
class ApiModule {
    /**
     * Any exception from WebSettings yields an empty user agent rather than failing client
     * construction.
     */
    fun userAgent(context: Context): String = try {
        WebSettings.getDefaultUserAgent(context)
    } catch (e: Exception) {
        ""
    }

    @Provides
    @Singleton
    fun providesOkHttpClientBuilder(context: Context): OkHttpClient.Builder {
        val okHttpClientBuilder = OkHttpClient.Builder()
        val cacheDir = context.filesDir
        val dir = File(cacheDir, "responses")
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes, stored in a responses folder under
        // filesDir.
        val cache = Cache(dir, 10 * 1024 * 1024)

        // Interceptors run in the order added: the shared FrameworkConstants ones first, then
        // locale, then user agent.
        FrameworkConstants.interceptors.forEach {
            okHttpClientBuilder.addInterceptor(it)
        }
        okHttpClientBuilder.addInterceptor(LocaleInterceptor())

        okHttpClientBuilder.addInterceptor(
            UserAgentRequestInterceptor(
                userAgent(context),
                context.getString(R.string.app_name),
                FrameworkConstants.buildName
            )
        )

        return okHttpClientBuilder.cache(cache)
    }

    // Logs the request URL, then passes the request on unchanged.
    private fun logRequest(chain: Interceptor.Chain): Response {
        Log.e("REQUEST", chain.request().url.toString())
        return chain.proceed(chain.request())
    }

    @Provides
    @Singleton
    fun providesRetrofitBuilder(): Retrofit.Builder {
        val moshi = Moshi.Builder()
        return Retrofit.Builder()
            .addConverterFactory(JsonConverter.getConverter(moshi))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
    }

    @Provides
    @Singleton
    fun providesOkHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        // The interceptors and cache are fixed once this single client is built.
        return okHttpClientBuilder
            .build()
    }

    @Provides
    @Singleton
    fun providesRetrofit(
        okHttpClient: OkHttpClient,
        retrofitBuilder: Retrofit.Builder
    ): Retrofit = retrofitBuilder
        .baseUrl(FrameworkConstants.apiUrl)
        .client(okHttpClient)
        .build()

    @Provides
    @Singleton
    fun providesShapeApiService(
        retrofit: Retrofit
    ): ShapeApiService = retrofit.create(ShapeApiService::class.java)
}
