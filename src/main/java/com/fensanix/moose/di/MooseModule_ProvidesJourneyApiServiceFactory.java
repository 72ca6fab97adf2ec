/*
 * Supplies a JourneyApiService by passing a Retrofit instance, fetched from its provider on every
 * get call, to MooseModule.providesJourneyApiService. The static method can also be called
 * directly with a module and a Retrofit, without creating a factory.
 */
package com.fensanix.moose.di;

import com.fensanix.features.linejourney.api.helper.JourneyApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesJourneyApiServiceFactory implements Factory<JourneyApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesJourneyApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JourneyApiService get() {
    return providesJourneyApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesJourneyApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesJourneyApiServiceFactory(module, retrofitProvider);
  }

  public static JourneyApiService providesJourneyApiService(MooseModule instance,
      Retrofit retrofit) {
    // A null result from the module method becomes a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.providesJourneyApiService(retrofit));
  }
}
