/*
 * Dagger module of provider methods for line UI, lines data, local disruptions data and journey
 * planning. MooseComponent calls these through the MooseModule_*Factory classes, passing the
 * context or Retrofit itself. Each call creates a new object, and MooseComponent's lazy properties
 * decide how long that object is kept.
 */
package com.fensanix.moose.di

import android.content.Context
import com.fensanix.features.disruptions.api.source.DisruptionsDataSource
import com.fensanix.features.disruptions.api.source.DisruptionsDatabaseSource
import com.fensanix.features.lines.api.source.LinesDataSource
import com.fensanix.features.journeyplanner.api.helper.PlanApiService
import com.fensanix.features.lines.di.LinesUiModule
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
open class MooseModule {
    @Provides
    fun providesLinesUiModule(context: Context): LinesUiModule = LinesUiModule(context)

    @Provides
    fun providesLinesDataSource(retrofit: Retrofit): LinesDataSource = retrofit.create(LinesDataSource::class.java)

    /**
     * The local disruptions source is opened with the path of the app's internal files directory.
     */
    @Provides
    fun providesDisruptionsLocalDataSource(context: Context): DisruptionsDataSource =
        DisruptionsDatabaseSource.getInstance(context.filesDir.path)
    // journey planner
    fun providesPlanApiService(retrofit: Retrofit): PlanApiService = retrofit.create(PlanApiService::class.java)
}
