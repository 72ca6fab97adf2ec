/*
 * Provides a Retrofit.Builder from ApiModule.providesRetrofitBuilder. The method takes no other
 * dependency, so the factory holds only the module.
 */
package com.fensanix.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;

  public ApiModule_ProvidesRetrofitBuilderFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return providesRetrofitBuilder(module);
  }

  public static ApiModule_ProvidesRetrofitBuilderFactory create(ApiModule module) {
    return new ApiModule_ProvidesRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder providesRetrofitBuilder(ApiModule instance) {
    // Each call returns whatever the module method builds, and a null result is refused with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitBuilder());
  }
}
