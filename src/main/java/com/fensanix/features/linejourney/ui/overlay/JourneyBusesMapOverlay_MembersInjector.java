/*
 * Fills the injectable fields of an existing JourneyBusesMapOverlay from seven stored providers.
 * injectMembers resolves each provider in turn, delegates the first five fields to
 * LiveVehiclesMapOverlay_MembersInjector, and sets the shape helper and the journey helper through
 * this class's own static setters. JourneyBusesMapOverlay_Factory.get also calls those two static
 * setters after constructing an overlay, so both classes assign these fields the same way.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyBusesMapOverlay_MembersInjector implements MembersInjector<JourneyBusesMapOverlay> {
  private final Provider<LinesProvider> linesProvider;

  private final Provider<VehiclesProvider> vehiclesProvider;

  private final Provider<ShapesProvider> shapesProvider;

  private final Provider<MapPreferences> mapPrefsProvider;

  private final Provider<VehicleMarkerRenderer> markerRendererProvider;

  private final Provider<ShapeHelper> shapesHelperProvider;

  private final Provider<JourneyHelper> journeyHelperProvider;

  public JourneyBusesMapOverlay_MembersInjector(Provider<LinesProvider> linesProvider,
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

  /**
   * Returns the injector typed as Dagger's MembersInjector interface, and like the constructor it
   * resolves no provider.
   */
  public static MembersInjector<JourneyBusesMapOverlay> create(
      Provider<LinesProvider> linesProvider, Provider<VehiclesProvider> vehiclesProvider,
      Provider<ShapesProvider> shapesProvider, Provider<MapPreferences> mapPrefsProvider,
      Provider<VehicleMarkerRenderer> markerRendererProvider,
      Provider<ShapeHelper> shapesHelperProvider,
      Provider<JourneyHelper> journeyHelperProvider) {
    return new JourneyBusesMapOverlay_MembersInjector(linesProvider, vehiclesProvider, shapesProvider, mapPrefsProvider, markerRendererProvider, shapesHelperProvider, journeyHelperProvider);
  }

  /**
   * Each call resolves every provider anew and overwrites the fields, so injecting the same
   * overlay twice replaces its dependencies with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(JourneyBusesMapOverlay instance) {
    // The shared fields are set first through the other injector's setters, then the overlay's own
    // two, and JourneyBusesMapOverlay_Factory.get keeps the same order.
    LiveVehiclesMapOverlay_MembersInjector.injectLinesProvider(instance, linesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectVehiclesProvider(instance, vehiclesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectShapesProvider(instance, shapesProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectMapPrefs(instance, mapPrefsProvider.get());
    LiveVehiclesMapOverlay_MembersInjector.injectMarkerRenderer(instance, markerRendererProvider.get());
    injectShapesHelper(instance, shapesHelperProvider.get());
    injectJourneyHelper(instance, journeyHelperProvider.get());
  }

  /**
   * This is a plain field assignment, so shapesHelper must be visible to this package, and a null
   * argument is stored as it is.
   */
  public static void injectShapesHelper(JourneyBusesMapOverlay instance,
      ShapeHelper shapesHelper) {
    instance.shapesHelper = shapesHelper;
  }

  /**
   * Follows the same pattern as injectShapesHelper: no check is made on the value, and an earlier
   * journeyHelper is overwritten.
   */
  public static void injectJourneyHelper(JourneyBusesMapOverlay instance,
      JourneyHelper journeyHelper) {
    instance.journeyHelper = journeyHelper;
  }
}
