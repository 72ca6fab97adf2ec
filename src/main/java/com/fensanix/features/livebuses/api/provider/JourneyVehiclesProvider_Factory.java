/*
 * Supplies JourneyVehiclesProvider instances to Dagger: it keeps a Provider of VehiclesHelper, and
 * each get call draws one helper and passes it to newInstance, which runs the
 * JourneyVehiclesProvider constructor.
 */
package com.fensanix.features.livebuses.api.provider;

import com.fensanix.api.helper.VehiclesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyVehiclesProvider_Factory implements Factory<JourneyVehiclesProvider> {
  private final Provider<VehiclesHelper> vehiclesHelperProvider;

  public JourneyVehiclesProvider_Factory(Provider<VehiclesHelper> vehiclesHelperProvider) {
    this.vehiclesHelperProvider = vehiclesHelperProvider;
  }

  @Override
  public JourneyVehiclesProvider get() {
    return newInstance(vehiclesHelperProvider.get());
  }

  public static JourneyVehiclesProvider_Factory create(
      Provider<VehiclesHelper> vehiclesHelperProvider) {
    return new JourneyVehiclesProvider_Factory(vehiclesHelperProvider);
  }

  /**
   * Direct construction path for callers that already hold a VehiclesHelper.
   */
  public static JourneyVehiclesProvider newInstance(VehiclesHelper vehiclesHelper) {
    return new JourneyVehiclesProvider(vehiclesHelper);
  }
}
