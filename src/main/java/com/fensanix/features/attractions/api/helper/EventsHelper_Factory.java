/*
 * Builds an EventsHelper for Dagger on each get call, resolving an AttractionsApiService from the
 * held provider at that moment and handing it to the EventsHelper constructor.
 */
package com.fensanix.features.attractions.api.helper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsHelper_Factory implements Factory<EventsHelper> {
  private final Provider<AttractionsApiService> apiProvider;

  public EventsHelper_Factory(Provider<AttractionsApiService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EventsHelper get() {
    return newInstance(apiProvider.get());
  }

  public static EventsHelper_Factory create(Provider<AttractionsApiService> apiProvider) {
    return new EventsHelper_Factory(apiProvider);
  }

  /**
   * Static path for callers that already hold the service; it bypasses the provider entirely.
   */
  public static EventsHelper newInstance(AttractionsApiService api) {
    return new EventsHelper(api);
  }
}
