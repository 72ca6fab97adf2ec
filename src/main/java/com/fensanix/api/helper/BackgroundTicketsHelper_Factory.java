/*
 * Builds a BackgroundTicketsHelper for Dagger: get() takes a TicketsApiService from the injected
 * provider and passes it to the static newInstance, which calls the constructor.
 */
package com.fensanix.api.helper;

import com.fensanix.features.tickets.api.helpers.TicketsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BackgroundTicketsHelper_Factory implements Factory<BackgroundTicketsHelper> {
  private final Provider<TicketsApiService> serviceProvider;

  public BackgroundTicketsHelper_Factory(Provider<TicketsApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BackgroundTicketsHelper get() {
    // The provider is asked again on every call, and a new helper is built each time.
    return newInstance(serviceProvider.get());
  }

  public static BackgroundTicketsHelper_Factory create(Provider<TicketsApiService> serviceProvider) {
    return new BackgroundTicketsHelper_Factory(serviceProvider);
  }

  public static BackgroundTicketsHelper newInstance(TicketsApiService service) {
    return new BackgroundTicketsHelper(service);
  }
}
