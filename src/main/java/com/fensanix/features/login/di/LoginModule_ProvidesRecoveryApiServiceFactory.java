/*
 * Exposes the RecoveryApiService binding declared on LoginModule to Dagger. The factory keeps the
 * module instance and a Retrofit provider. get fetches a Retrofit and calls the module's
 * providesRecoveryApiService through the static helper, which rejects a null result.
 */
package com.fensanix.features.login.di;

import com.fensanix.features.login.api.helper.RecoveryApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginModule_ProvidesRecoveryApiServiceFactory implements Factory<RecoveryApiService> {
  /**
   * Held as the object itself rather than a provider, because the binding is an instance method of
   * LoginModule.
   */
  private final LoginModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoginModule_ProvidesRecoveryApiServiceFactory(LoginModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RecoveryApiService get() {
    return providesRecoveryApiService(module, retrofitProvider.get());
  }

  public static LoginModule_ProvidesRecoveryApiServiceFactory create(LoginModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LoginModule_ProvidesRecoveryApiServiceFactory(module, retrofitProvider);
  }

  public static RecoveryApiService providesRecoveryApiService(LoginModule instance,
      Retrofit retrofit) {
    // Dagger's checkNotNullFromProvides throws a NullPointerException when the module method
    // returns null, so a null service never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesRecoveryApiService(retrofit));
  }
}
