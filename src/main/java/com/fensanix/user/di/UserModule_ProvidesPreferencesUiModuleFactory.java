/*
 * Supplies a PreferencesUiModule for Dagger by calling UserModule.providesPreferencesUiModule with
 * a Context, a UserRepository and an OptInPreferenceProvider. Each call to get pulls all three
 * values from their providers and calls the module method again, so this factory caches nothing
 * itself. The static providesPreferencesUiModule makes the same call for callers that already hold
 * the arguments.
 */
package com.fensanix.user.di;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider;
import com.fensanix.features.preferences.di.PreferencesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesPreferencesUiModuleFactory implements Factory<PreferencesUiModule> {
  private final UserModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<OptInPreferenceProvider> prefsProvider;

  public UserModule_ProvidesPreferencesUiModuleFactory(UserModule module,
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<OptInPreferenceProvider> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public PreferencesUiModule get() {
    // On every call the providers are read in argument order: context, then repository, then
    // preferences.
    return providesPreferencesUiModule(module, contextProvider.get(), userRepositoryProvider.get(), prefsProvider.get());
  }

  /**
   * Builds the same factory as the constructor, keeping the given module and providers for later
   * get calls.
   */
  public static UserModule_ProvidesPreferencesUiModuleFactory create(UserModule module,
      Provider<Context> contextProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<OptInPreferenceProvider> prefsProvider) {
    return new UserModule_ProvidesPreferencesUiModuleFactory(module, contextProvider, userRepositoryProvider, prefsProvider);
  }

  public static PreferencesUiModule providesPreferencesUiModule(UserModule instance,
      Context context, UserRepository userRepository, OptInPreferenceProvider prefsProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesPreferencesUiModule(context, userRepository, prefsProvider));
  }
}
