/*
 * Produces OptInPreferenceProvider instances from a user repository and a user preference service.
 * The factory holds one provider for each. get() resolves both and passes them, in that order, to
 * newInstance, which calls the constructor.
 */
package com.fensanix.features.preferences.api.provider;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.preferences.api.service.UserPreferenceService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptInPreferenceProvider_Factory implements Factory<OptInPreferenceProvider> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserPreferenceService> apiServiceProvider;

  public OptInPreferenceProvider_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<UserPreferenceService> apiServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public OptInPreferenceProvider get() {
    // Both dependencies are resolved on every call, the repository before the service, and a new
    // OptInPreferenceProvider is returned each time.
    return newInstance(userRepositoryProvider.get(), apiServiceProvider.get());
  }

  public static OptInPreferenceProvider_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserPreferenceService> apiServiceProvider) {
    return new OptInPreferenceProvider_Factory(userRepositoryProvider, apiServiceProvider);
  }

  public static OptInPreferenceProvider newInstance(UserRepository userRepository,
      UserPreferenceService apiService) {
    return new OptInPreferenceProvider(userRepository, apiService);
  }
}
