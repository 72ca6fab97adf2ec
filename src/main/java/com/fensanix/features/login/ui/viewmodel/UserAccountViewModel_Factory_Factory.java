/*
 * Supplies UserAccountViewModel.Factory objects to Dagger. It holds providers for the user
 * repository, the terms repository and the user preference service. create builds the factory from
 * them, and get pulls one value from each and passes them to newInstance, which calls the Factory
 * constructor with the arguments in that order.
 */
package com.fensanix.features.login.ui.viewmodel;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.preferences.api.service.UserPreferenceService;
import com.fensanix.features.terms.api.helpers.TermsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserAccountViewModel_Factory_Factory implements Factory<UserAccountViewModel.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TermsRepository> termsRepositoryProvider;

  private final Provider<UserPreferenceService> prefsServiceProvider;

  public UserAccountViewModel_Factory_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<UserPreferenceService> prefsServiceProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.termsRepositoryProvider = termsRepositoryProvider;
    this.prefsServiceProvider = prefsServiceProvider;
  }

  @Override
  public UserAccountViewModel.Factory get() {
    // All three providers are read on every call, and a new Factory is constructed each time get
    // runs.
    return newInstance(userRepositoryProvider.get(), termsRepositoryProvider.get(), prefsServiceProvider.get());
  }

  public static UserAccountViewModel_Factory_Factory create(
      Provider<UserRepository> userRepositoryProvider,
      Provider<TermsRepository> termsRepositoryProvider,
      Provider<UserPreferenceService> prefsServiceProvider) {
    return new UserAccountViewModel_Factory_Factory(userRepositoryProvider, termsRepositoryProvider, prefsServiceProvider);
  }

  /**
   * Builds the Factory from concrete objects without going through any provider.
   */
  public static UserAccountViewModel.Factory newInstance(UserRepository userRepository,
      TermsRepository termsRepository, UserPreferenceService prefsService) {
    return new UserAccountViewModel.Factory(userRepository, termsRepository, prefsService);
  }
}
