/*
 * Builds LoginUiModule instances for Dagger; the module itself needs a Context and a
 * UserRepository at construction. get draws one value from each of the two providers and forwards
 * them, Context first, to newInstance, which calls the LoginUiModule constructor.
 */
package com.fensanix.features.login.di;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginUiModule_Factory implements Factory<LoginUiModule> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public LoginUiModule_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public LoginUiModule get() {
    return newInstance(contextProvider.get(), userRepositoryProvider.get());
  }

  public static LoginUiModule_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new LoginUiModule_Factory(contextProvider, userRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both dependencies.
   */
  public static LoginUiModule newInstance(Context context, UserRepository userRepository) {
    return new LoginUiModule(context, userRepository);
  }
}
