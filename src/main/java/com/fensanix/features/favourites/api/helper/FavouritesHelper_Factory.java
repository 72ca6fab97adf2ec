/*
 * Builds a FavouritesHelper per get call by pulling a FavouritesApiService from the provider and
 * passing it to the constructor. No instance is cached here.
 */
package com.fensanix.features.favourites.api.helper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritesHelper_Factory implements Factory<FavouritesHelper> {
  private final Provider<FavouritesApiService> serviceProvider;

  public FavouritesHelper_Factory(Provider<FavouritesApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public FavouritesHelper get() {
    return newInstance(serviceProvider.get());
  }

  /**
   * Thin wrapper over the constructor; it adds no validation.
   */
  public static FavouritesHelper_Factory create(Provider<FavouritesApiService> serviceProvider) {
    return new FavouritesHelper_Factory(serviceProvider);
  }

  public static FavouritesHelper newInstance(FavouritesApiService service) {
    return new FavouritesHelper(service);
  }
}
