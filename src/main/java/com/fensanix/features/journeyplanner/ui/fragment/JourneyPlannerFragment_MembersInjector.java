/*
 * Fills a JourneyPlannerFragment's viewModelFactory and mapHelper fields from two Providers. Each
 * injectMembers call asks each provider for a value once, in a fixed order: the view-model factory
 * first, then the map helper. The static inject methods write one field each, so a caller that
 * already holds an instance can set that field without any provider.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;
import com.fensanix.moose.util.MapHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyPlannerFragment_MembersInjector implements MembersInjector<JourneyPlannerFragment> {
  private final Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider;

  private final Provider<MapHelper> mapHelperProvider;

  public JourneyPlannerFragment_MembersInjector(
      Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider,
      Provider<MapHelper> mapHelperProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.mapHelperProvider = mapHelperProvider;
  }

  /**
   * Builds the same injector as the constructor, returned as the MembersInjector interface type.
   */
  public static MembersInjector<JourneyPlannerFragment> create(
      Provider<JourneyPlannerViewModel.Factory> viewModelFactoryProvider,
      Provider<MapHelper> mapHelperProvider) {
    return new JourneyPlannerFragment_MembersInjector(viewModelFactoryProvider, mapHelperProvider);
  }

  @Override
  public void injectMembers(JourneyPlannerFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectMapHelper(instance, mapHelperProvider.get());
  }

  /**
   * Writes straight to the fragment field, so that field must be visible from this package.
   */
  public static void injectViewModelFactory(JourneyPlannerFragment instance,
      JourneyPlannerViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectMapHelper(JourneyPlannerFragment instance, MapHelper mapHelper) {
    instance.mapHelper = mapHelper;
  }
}
