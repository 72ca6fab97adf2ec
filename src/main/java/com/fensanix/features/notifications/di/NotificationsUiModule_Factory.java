/*
 * Supplies NotificationsUiModule instances by reading a Context and a
 * NotificationPreferencesProvider from the two held providers and passing both to the module
 * constructor.
 */
package com.fensanix.features.notifications.di;

import android.content.Context;

import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsUiModule_Factory implements Factory<NotificationsUiModule> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationPreferencesProvider> preferencesProvider;

  public NotificationsUiModule_Factory(Provider<Context> contextProvider,
      Provider<NotificationPreferencesProvider> preferencesProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NotificationsUiModule get() {
    // Both providers are read on every get(), and a new module is built each time. Whether the
    // Context and preferences objects are shared across calls depends on how those providers are
    // bound.
    return newInstance(contextProvider.get(), preferencesProvider.get());
  }

  public static NotificationsUiModule_Factory create(Provider<Context> contextProvider,
      Provider<NotificationPreferencesProvider> preferencesProvider) {
    return new NotificationsUiModule_Factory(contextProvider, preferencesProvider);
  }

  public static NotificationsUiModule newInstance(Context context,
      NotificationPreferencesProvider preferences) {
    return new NotificationsUiModule(context, preferences);
  }
}
