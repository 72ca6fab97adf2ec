/*
 * Builds PreferencesUiModule from three dependencies: a Context, a user repository and an
 * OptInPreferenceProvider. Each get() resolves all three providers and forwards them, in that
 * order, through newInstance to the module constructor. create and the constructor only store the
 * providers and resolve nothing.
 */
package com.fensanix.features.preferences.di;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUiModule_Factory implements Factory<PreferencesUiModule> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OptInPreferenceProvider> userPrefsProvider;

  public PreferencesUiModule_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OptInPreferenceProvider> userPrefsProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public PreferencesUiModule get() {
    // The three dependencies are resolved here rather than in the constructor, so building the
    // factory does not need them to exist yet. Each get() yields a new module.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), userPrefsProvider.get());
  }

  public static PreferencesUiModule_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<OptInPreferenceProvider> userPrefsProvider) {
    return new PreferencesUiModule_Factory(contextProvider, userRepositoryProvider, userPrefsProvider);
  }

  public static PreferencesUiModule newInstance(Context ctx, UserRepository userRepository,
      OptInPreferenceProvider userPrefs) {
    return new PreferencesUiModule(ctx, userRepository, userPrefs);
  }
}
