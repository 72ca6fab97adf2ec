/*
 * Dagger members injector that fills the mapHelper and ottoBus fields of a
 * JourneyPlannerPlanMapFragment from two providers. create only wraps the providers. injectMembers
 * asks each provider for a value and passes it to the matching static setter, map helper first.
 * The setters write straight into the fragment's fields, so those fields cannot be private.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.moose.util.MapHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyPlannerPlanMapFragment_MembersInjector implements MembersInjector<JourneyPlannerPlanMapFragment> {
  private final Provider<MapHelper> mapHelperProvider;

  private final Provider<Bus> ottoBusProvider;

  public JourneyPlannerPlanMapFragment_MembersInjector(Provider<MapHelper> mapHelperProvider,
      Provider<Bus> ottoBusProvider) {
    this.mapHelperProvider = mapHelperProvider;
    this.ottoBusProvider = ottoBusProvider;
  }

  public static MembersInjector<JourneyPlannerPlanMapFragment> create(
      Provider<MapHelper> mapHelperProvider, Provider<Bus> ottoBusProvider) {
    return new JourneyPlannerPlanMapFragment_MembersInjector(mapHelperProvider, ottoBusProvider);
  }

  @Override
  public void injectMembers(JourneyPlannerPlanMapFragment instance) {
    // Both providers are asked again on every call; this injector caches nothing between
    // fragments.
    injectMapHelper(instance, mapHelperProvider.get());
    injectOttoBus(instance, ottoBusProvider.get());
  }

  public static void injectMapHelper(JourneyPlannerPlanMapFragment instance, MapHelper mapHelper) {
    instance.mapHelper = mapHelper;
  }

  public static void injectOttoBus(JourneyPlannerPlanMapFragment instance, Bus ottoBus) {
    instance.ottoBus = ottoBus;
  }
}
