package com.fensanix.framework.di

import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FrameworkModule {
    @Provides
    @Singleton
    fun providesBus(): Bus = Bus(ThreadEnforcer.ANY)
}
