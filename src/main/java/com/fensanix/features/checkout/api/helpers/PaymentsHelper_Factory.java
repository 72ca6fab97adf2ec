/*
 * Produces a new PaymentsHelper on each get call. The PaymentsApiService is pulled from the
 * provider then, not at construction, so the service need not be resolvable when the factory
 * itself is created.
 */
package com.fensanix.features.checkout.api.helpers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentsHelper_Factory implements Factory<PaymentsHelper> {
  private final Provider<PaymentsApiService> serviceProvider;

  public PaymentsHelper_Factory(Provider<PaymentsApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public PaymentsHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static PaymentsHelper_Factory create(Provider<PaymentsApiService> serviceProvider) {
    return new PaymentsHelper_Factory(serviceProvider);
  }

  public static PaymentsHelper newInstance(PaymentsApiService service) {
    return new PaymentsHelper(service);
  }
}
