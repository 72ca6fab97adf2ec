/*
 * Builds AllVehiclesProvider objects for Dagger from three providers, for the vehicles API, the
 * line helper and shapes. get() pulls one value from each provider and passes them to newInstance,
 * which calls the constructor in that order. create wraps the providers into a factory, and
 * newInstance can be called directly when the three dependencies are already at hand.
 */
package com.fensanix.overrides;

import com.fensanix.api.features.network.vehicles.VehiclesApiService;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllVehiclesProvider_Factory implements Factory<AllVehiclesProvider> {
  /**
   * The providers are kept unresolved, so no dependency is fetched until get() runs.
   */
  private final Provider<VehiclesApiService> apiProvider;

  private final Provider<LineHelper> lineHelperProvider;

  private final Provider<ShapesProvider> shapesProvider;

  public AllVehiclesProvider_Factory(Provider<VehiclesApiService> apiProvider,
      Provider<LineHelper> lineHelperProvider, Provider<ShapesProvider> shapesProvider) {
    this.apiProvider = apiProvider;
    this.lineHelperProvider = lineHelperProvider;
    this.shapesProvider = shapesProvider;
  }

  @Override
  public AllVehiclesProvider get() {
    // Nothing is cached here: each get() resolves all three providers again and constructs a new
    // AllVehiclesProvider.
    return newInstance(apiProvider.get(), lineHelperProvider.get(), shapesProvider.get());
  }

  public static AllVehiclesProvider_Factory create(
      Provider<VehiclesApiService> apiProvider, Provider<LineHelper> lineHelperProvider,
      Provider<ShapesProvider> shapesProvider) {
    return new AllVehiclesProvider_Factory(apiProvider, lineHelperProvider, shapesProvider);
  }

  /**
   * Arguments go to the constructor in the same order as they are declared, with the API service
   * first and the shapes provider last.
   */
  public static AllVehiclesProvider newInstance(VehiclesApiService api,
      LineHelper lineHelper, ShapesProvider shapesProvider) {
    return new AllVehiclesProvider(api, lineHelper, shapesProvider);
  }
}
