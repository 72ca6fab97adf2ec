/*
 * Lets Dagger obtain a NotificationsUiModule by calling providesNotificationsUiModule on a held
 * PuffinModule. get() resolves a Context and a NotificationPreferencesProvider and passes both,
 * with the module, to the static method. That method calls the module and rejects a null result.
 * create builds a factory from the module and the two providers.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.notifications.di.NotificationsUiModule;
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PuffinModule_ProvidesNotificationsUiModuleFactory implements Factory<NotificationsUiModule> {
  /**
   * The module instance is kept because providesNotificationsUiModule is called on it as an
   * instance method.
   */
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationPreferencesProvider> preferencesProvider;

  public PuffinModule_ProvidesNotificationsUiModuleFactory(PuffinModule module,
      Provider<Context> contextProvider,
      Provider<NotificationPreferencesProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NotificationsUiModule get() {
    // Both providers are resolved again on every call, and nothing is cached, so each get() asks
    // the module again.
    return providesNotificationsUiModule(module, contextProvider.get(), preferencesProvider.get());
  }

  public static PuffinModule_ProvidesNotificationsUiModuleFactory create(PuffinModule module,
      Provider<Context> contextProvider,
      Provider<NotificationPreferencesProvider> preferencesProvider) {
    return new PuffinModule_ProvidesNotificationsUiModuleFactory(module, contextProvider, preferencesProvider);
  }

  public static NotificationsUiModule providesNotificationsUiModule(PuffinModule instance,
      Context context, NotificationPreferencesProvider preferencesProvider) {
    // Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns
    // null, so callers never receive a null NotificationsUiModule.
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationsUiModule(context, preferencesProvider));
  }
}
