/*
 * Creates a PlanApiService by passing the Retrofit instance from its provider to
 * MooseModule.providesPlanApiService. The instance get delegates to the static
 * providesPlanApiService, which the static create path can also reach without keeping a factory.
 */
package com.fensanix.moose.di;

import com.fensanix.features.journeyplanner.api.helper.PlanApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesPlanApiServiceFactory implements Factory<PlanApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesPlanApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PlanApiService get() {
    return providesPlanApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesPlanApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesPlanApiServiceFactory(module, retrofitProvider);
  }

  public static PlanApiService providesPlanApiService(MooseModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null service from the module with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPlanApiService(retrofit));
  }
}
