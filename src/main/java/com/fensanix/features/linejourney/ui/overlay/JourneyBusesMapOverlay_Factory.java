/*
 * Builds a JourneyBusesMapOverlay for Dagger in two stages: newInstance calls the no-argument
 * constructor, then get fills seven fields from the stored providers. The first five are set
 * through LiveVehiclesMapOverlay_MembersInjector's static setters, and the last two, the shape
 * helper and the journey helper, through JourneyBusesMapOverlay_MembersInjector's. No provider is
 * asked for a value until get runs, and each get call asks every provider again. The set of fields
 * and their order match JourneyBusesMapOverlay_MembersInjector.injectMembers, so both must change
 * together when a dependency is added or removed.
 */
package com.fensanix.features.linejourney.ui.overlay;

import com.fensanix.api.helper.ShapeHelper;
import com.fensanix.api.preference.MapPreferences;
import com.fensanix.features.explore.api.provider.LinesProvider;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.explore.api.provider.VehiclesProvider;
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay_MembersInjector;
import com.fensanix.features.linejourney.api.helper.JourneyHelper;
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyBusesMapOverlay_Factory implements Factory<JourneyBusesMapOverlay> {
  private final Provider<LinesProvider> linesProvider;

  private final Provider<VehiclesProvider> vehiclesProvider;

  private final Provider<ShapesProvider> shapesProvider;

  private final Provider<MapPreferences> mapPrefsProvider;

  private final Provider<VehicleMarkerRenderer> markerRendererProvider;

  private final Provider<ShapeHelper> shapesHelperProvider;

  private final Provider<JourneyHelper> journeyHelperProvider;

  /**
   * Only stores the providers, and none of them is resolved here.
   */
  public JourneyBusesMapOverlay_Factory(Provider<LinesProvider> linesProvider,
      Provider<VehiclesProvider> vehiclesProvider, Provider<ShapesProvider> shapesProvider,
      Provider<MapPreferences> mapPrefsProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider,
      Provider<ShapeHelper> shapesHelperProvider,
      Provider<JourneyHelper> journeyHelperProvider) {
    this.linesProvider = linesProvider;
    this.vehiclesProvider = vehiclesProvider;
    this.shapesProvider = shapesProvider;
    this.mapPrefsProvider = mapPrefsProvider;
    this.markerRendererProvider = markerRendererProvider;
    this.shapesHelperProvider = shapesHelperProvider;
    this.journeyHelperProvider = journeyHelperProvider;
  }

  @Override
  public JourneyBusesMapOverlay get() {
    // Construction takes no arguments, so the overlay's dependencies are assigned only by the
    // calls that follow, and code in its constructor would not see the injected values.
    JourneyBusesMapOverlay instance = newInstance();
    LiveVehiclesMapOverlay_MembersInjector.injectLinesProvider(instance, linesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectVehiclesProvider(instance, vehiclesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectShapesProvider(instance, shapesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectMapPrefs(instance, mapPrefsProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectMarkerRenderer(instance, markerRendererProvider.get());
    // The overlay's own two fields come after the five shared ones, which is the same order
    // injectMembers uses.
    JourneyBusesMapOverlay_MembersInjector.injectShapesHelper(instance, shapesHelperProvider.get());
    JourneyBusesMapOverlay_MembersInjector.injectJourneyHelper(instance, journeyHelperProvider.get());
    return instance;
  }

  public static JourneyBusesMapOverlay_Factory create(Provider<LinesProvider> linesProvider,
      Provider<VehiclesProvider> vehiclesProvider, Provider<ShapesProvider> shapesProvider,
      Provider<MapPreferences> mapPrefsProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider,
      Provider<ShapeHelper> shapesHelperProvider,
      Provider<JourneyHelper> journeyHelperProvider) {
    return new JourneyBusesMapOverlay_Factory(linesProvider, vehiclesProvider, shapesProvider, mapPrefsProvider, markerRendererProvider, shapesHelperProvider, journeyHelperProvider);
  }

  /**
   * Public and static, so an overlay can be built without any provider, but the returned object
   * has none of its injected fields assigned by this method.
   */
  public static JourneyBusesMapOverlay newInstance() {
    return new JourneyBusesMapOverlay();
  }
}
