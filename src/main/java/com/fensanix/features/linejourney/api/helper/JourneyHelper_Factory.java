/*
 * Creates JourneyHelper objects for Dagger: get pulls a JourneyApiService from the stored provider
 * and hands it to newInstance, which calls the JourneyHelper constructor.
 */
package com.fensanix.features.linejourney.api.helper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyHelper_Factory implements Factory<JourneyHelper> {
  private final Provider<JourneyApiService> serviceProvider;

  public JourneyHelper_Factory(Provider<JourneyApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public JourneyHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static JourneyHelper_Factory create(Provider<JourneyApiService> serviceProvider) {
    return new JourneyHelper_Factory(serviceProvider);
  }

  /**
   * Needs no factory or provider, only a service that has already been obtained.
   */
  public static JourneyHelper newInstance(JourneyApiService service) {
    return new JourneyHelper(service);
  }
}
