/*
 * Supplies a new LineVehiclesProvider on each get call. A VehiclesHelper is resolved from the
 * stored provider and passed as the single constructor argument.
 */
package com.fensanix.features.explore.api.provider;

import com.fensanix.api.helper.VehiclesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineVehiclesProvider_Factory implements Factory<LineVehiclesProvider> {
  private final Provider<VehiclesHelper> vehiclesHelperProvider;

  public LineVehiclesProvider_Factory(Provider<VehiclesHelper> vehiclesHelperProvider) {
    this.vehiclesHelperProvider = vehiclesHelperProvider;
  }

  @Override
  public LineVehiclesProvider get() {
    return newInstance(vehiclesHelperProvider.get());
  }

  public static LineVehiclesProvider_Factory create(
      Provider<VehiclesHelper> vehiclesHelperProvider) {
    return new LineVehiclesProvider_Factory(vehiclesHelperProvider);
  }

  /**
   * Lets a caller that already holds a VehiclesHelper build the provider object without going
   * through a Provider.
   */
  public static LineVehiclesProvider newInstance(VehiclesHelper vehiclesHelper) {
    return new LineVehiclesProvider(vehiclesHelper);
  }
}
