/*
 * Supplies the ReleaseRepository from the API service and config loader it is passed; AppComponent
 * reaches it through its factory.
 */
package com.fensanix.di

import com.fensanix.config.ConfigLoader
import com.fensanix.features.whatsnew.api.helper.ReleaseApiService
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository
import dagger.Module
import dagger.Provides

@Module
class AppModule {
    @Provides
    fun providesReleaseRepository(api: ReleaseApiService, configLoader: ConfigLoader): ReleaseRepository =
        ReleaseRepository(api, configLoader)
}
