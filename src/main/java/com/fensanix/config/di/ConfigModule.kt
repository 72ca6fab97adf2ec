/*
 * Dagger module for the config: the shared loader and the Retrofit services for config and
 * operator details.
 */
package com.fensanix.config.di

import com.fensanix.api.helper.OperatorApiService
import com.fensanix.config.ConfigLoader
import com.fensanix.config.api.helper.ConfigApiService
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ConfigModule {
    @Provides
    @Singleton
    fun providesConfigLoader(): ConfigLoader = ConfigLoader.getInstance()

    @Provides
    @Singleton
    fun providesOperatorApiService(retrofit: Retrofit): OperatorApiService = retrofit.create(OperatorApiService::class.java)

    @Provides
    @Singleton
    fun providesConfigApiService(retrofit: Retrofit): ConfigApiService = retrofit.create(ConfigApiService::class.java)
}
