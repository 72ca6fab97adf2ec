/*
 * Fills the field-injected dependency of an already built MapHelper: injectMembers takes a
 * MapPreferences from the provider and writes it straight into the mapPreferences field, so that
 * field must stay visible to this package.
 */
package com.fensanix.moose.util;

import com.fensanix.api.preference.MapPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapHelper_MembersInjector implements MembersInjector<MapHelper> {
  private final Provider<MapPreferences> mapPreferencesProvider;

  public MapHelper_MembersInjector(Provider<MapPreferences> mapPreferencesProvider) {
    this.mapPreferencesProvider = mapPreferencesProvider;
  }

  public static MembersInjector<MapHelper> create(
      Provider<MapPreferences> mapPreferencesProvider) {
    return new MapHelper_MembersInjector(mapPreferencesProvider);
  }

  @Override
  public void injectMembers(MapHelper instance) {
    injectMapPreferences(instance, mapPreferencesProvider.get());
  }

  // Both the factory's get and injectMembers call this, so each path sets the field the same way.
  public static void injectMapPreferences(MapHelper instance, MapPreferences mapPreferences) {
    instance.mapPreferences = mapPreferences;
  }
}
