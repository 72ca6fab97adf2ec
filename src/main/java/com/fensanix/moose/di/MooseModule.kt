package com.fensanix.moose.di

import android.content.Context
import com.fensanix.features.journeyplanner.api.helper.PlanApiService
import com.fensanix.features.lines.di.LinesUiModule
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
open class MooseModule {
    @Provides
    fun providesLinesUiModule(context: Context): LinesUiModule = LinesUiModule(context)

    // journey planner
    @Provides
    fun providesPlanApiService(retrofit: Retrofit): PlanApiService = retrofit.create(PlanApiService::class.java)
}
