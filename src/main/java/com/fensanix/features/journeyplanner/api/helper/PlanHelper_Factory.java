/*
 * Builds PlanHelper objects on demand. get() pulls a PlanApiService from the held provider and
 * passes it to newInstance, so each call yields a new helper. create() and newInstance() let
 * callers skip building the factory or the provider.
 */
package com.fensanix.features.journeyplanner.api.helper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanHelper_Factory implements Factory<PlanHelper> {
  private final Provider<PlanApiService> serviceProvider;

  public PlanHelper_Factory(Provider<PlanApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PlanHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static PlanHelper_Factory create(Provider<PlanApiService> serviceProvider) {
    return new PlanHelper_Factory(serviceProvider);
  }

  public static PlanHelper newInstance(PlanApiService service) {
    return new PlanHelper(service);
  }
}
