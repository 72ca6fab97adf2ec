/*
 * Creates MapHelper instances for Dagger: get builds one with the no-argument constructor and then
 * fills its injected mapPreferences field, the only dependency MapHelper takes.
 */
package com.fensanix.moose.util;

import com.fensanix.api.preference.MapPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MapHelper_Factory implements Factory<MapHelper> {
  private final Provider<MapPreferences> mapPreferencesProvider;

  public MapHelper_Factory(Provider<MapPreferences> mapPreferencesProvider) {
    this.mapPreferencesProvider = mapPreferencesProvider;
  }

  @Override
  public MapHelper get() {
    MapHelper instance = newInstance();
    // Injection runs after construction, so mapPreferences is still null inside the constructor;
    // onMapLoaded is its only reader in MapHelper.
    MapHelper_MembersInjector.injectMapPreferences(instance, mapPreferencesProvider.get());
    return instance;
  }

  public static MapHelper_Factory create(Provider<MapPreferences> mapPreferencesProvider) {
    return new MapHelper_Factory(mapPreferencesProvider);
  }

  public static MapHelper newInstance() {
    return new MapHelper();
  }
}
