/*
 * Wraps ConfigModule.providesOperatorApiService as a Dagger factory. Each get() fetches a Retrofit
 * instance from its provider and hands it to the module method. It then returns the resulting
 * OperatorApiService after a null check.
 */
package com.fensanix.config.di;

import com.fensanix.api.helper.OperatorApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConfigModule_ProvidesOperatorApiServiceFactory implements Factory<OperatorApiService> {
  private final ConfigModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ConfigModule_ProvidesOperatorApiServiceFactory(ConfigModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OperatorApiService get() {
    return providesOperatorApiService(module, retrofitProvider.get());
  }

  public static ConfigModule_ProvidesOperatorApiServiceFactory create(ConfigModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ConfigModule_ProvidesOperatorApiServiceFactory(module, retrofitProvider);
  }

  public static OperatorApiService providesOperatorApiService(ConfigModule instance,
      Retrofit retrofit) {
    // A null from the module method shows up here as an exception rather than as a null dependency
    // further down the graph.
    return Preconditions.checkNotNullFromProvides(instance.providesOperatorApiService(retrofit));
  }
}
