/*
 * Lets the graph build a NotificationPreferencesProvider. get() fetches a NotificationPreferences
 * from prefsProvider and passes it to the constructor through newInstance.
 */
package com.fensanix.features.notifications.di.provider;

import com.fensanix.features.notifications.api.preferences.NotificationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPreferencesProvider_Factory implements Factory<NotificationPreferencesProvider> {
  private final Provider<NotificationPreferences> prefsProvider;

  public NotificationPreferencesProvider_Factory(
      Provider<NotificationPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public NotificationPreferencesProvider get() {
    // A new NotificationPreferencesProvider is constructed on each call. Only the wrapped
    // preferences object may be reused, depending on its binding.
    return newInstance(prefsProvider.get());
  }

  public static NotificationPreferencesProvider_Factory create(
      Provider<NotificationPreferences> prefsProvider) {
    return new NotificationPreferencesProvider_Factory(prefsProvider);
  }

  public static NotificationPreferencesProvider newInstance(NotificationPreferences prefs) {
    return new NotificationPreferencesProvider(prefs);
  }
}
