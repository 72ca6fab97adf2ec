package com.fensanix.moose.di

import android.content.Context
import com.fensanix.features.lines.di.LinesUiModule
import dagger.Module
import dagger.Provides

@Module
open class MooseModule {
    @Provides
    fun providesLinesUiModule(context: Context): LinesUiModule = LinesUiModule(context)
}
