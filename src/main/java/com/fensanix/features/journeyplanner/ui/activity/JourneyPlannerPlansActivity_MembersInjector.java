/*
 * Assigns the two injected dependencies of JourneyPlannerPlansActivity. injectMembers pulls a
 * FavouritesPreferences and a PlanHelper from the providers given at construction. It writes each
 * into the activity's public field through the static inject methods, which callers can also use
 * one at a time.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.journeyplanner.api.helper.PlanHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyPlannerPlansActivity_MembersInjector implements MembersInjector<JourneyPlannerPlansActivity> {
  private final Provider<FavouritesPreferences> favouritesPreferencesProvider;

  private final Provider<PlanHelper> planHelperProvider;

  public JourneyPlannerPlansActivity_MembersInjector(
      Provider<FavouritesPreferences> favouritesPreferencesProvider,
      Provider<PlanHelper> planHelperProvider) {
    this.favouritesPreferencesProvider = favouritesPreferencesProvider;
    this.planHelperProvider = planHelperProvider;
  }

  public static MembersInjector<JourneyPlannerPlansActivity> create(
      Provider<FavouritesPreferences> favouritesPreferencesProvider,
      Provider<PlanHelper> planHelperProvider) {
    return new JourneyPlannerPlansActivity_MembersInjector(favouritesPreferencesProvider, planHelperProvider);
  }

  @Override
  public void injectMembers(JourneyPlannerPlansActivity instance) {
    // Favourites are injected before the plan helper. Each injection calls get() on both providers
    // again, so the providers' scope decides whether activities share instances.
    injectFavouritesPreferences(instance, favouritesPreferencesProvider.get());
    injectPlanHelper(instance, planHelperProvider.get());
  }

  public static void injectFavouritesPreferences(JourneyPlannerPlansActivity instance,
      FavouritesPreferences favouritesPreferences) {
    // Direct field writes are why favouritesPreferences and planHelper are public on the activity.
    instance.favouritesPreferences = favouritesPreferences;
  }

  public static void injectPlanHelper(JourneyPlannerPlansActivity instance, PlanHelper planHelper) {
    instance.planHelper = planHelper;
  }
}
