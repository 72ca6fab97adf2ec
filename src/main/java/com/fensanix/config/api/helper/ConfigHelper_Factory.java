/*
 * Assembles a ConfigHelper from three dependencies, each held as a provider: a Context, an
 * OperatorApiService and a ConfigApiService. get() resolves all three and forwards them to
 * newInstance. newInstance passes them by position to the constructor, so every call gives a new
 * helper.
 */
package com.fensanix.config.api.helper;

import android.content.Context;

import com.fensanix.api.helper.OperatorApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigHelper_Factory implements Factory<ConfigHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<OperatorApiService> operatorApiProvider;

  private final Provider<ConfigApiService> configApiProvider;

  public ConfigHelper_Factory(Provider<Context> contextProvider,
      Provider<OperatorApiService> operatorApiProvider,
      Provider<ConfigApiService> configApiProvider) {
    this.contextProvider = contextProvider;
    this.operatorApiProvider = operatorApiProvider;
    this.configApiProvider = configApiProvider;
  }

  @Override
  public ConfigHelper get() {
    // Providers are resolved left to right, so the Context is obtained before either API service
    // on every call.
    return newInstance(contextProvider.get(), operatorApiProvider.get(), configApiProvider.get());
  }

  public static ConfigHelper_Factory create(Provider<Context> contextProvider,
      Provider<OperatorApiService> operatorApiProvider,
      Provider<ConfigApiService> configApiProvider) {
    return new ConfigHelper_Factory(contextProvider, operatorApiProvider, configApiProvider);
  }

  public static ConfigHelper newInstance(Context context, OperatorApiService operatorApi,
      ConfigApiService configApi) {
    return new ConfigHelper(context, operatorApi, configApi);
  }
}
