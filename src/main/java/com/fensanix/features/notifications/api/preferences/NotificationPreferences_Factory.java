/*
 * Builds NotificationPreferences for the dependency graph by taking a Context from the held
 * provider on each get() and passing it to the constructor. newInstance lets callers that already
 * hold a Context skip the provider.
 */
package com.fensanix.features.notifications.api.preferences;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationPreferences_Factory implements Factory<NotificationPreferences> {
  private final Provider<Context> contextProvider;

  public NotificationPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static NotificationPreferences_Factory create(Provider<Context> contextProvider) {
    return new NotificationPreferences_Factory(contextProvider);
  }

  public static NotificationPreferences newInstance(Context context) {
    return new NotificationPreferences(context);
  }
}
