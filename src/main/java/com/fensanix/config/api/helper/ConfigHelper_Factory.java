package com.fensanix.config.api.helper;

import android.content.Context;

import com.fensanix.api.helper.OperatorApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigHelper_Factory implements Factory<ConfigHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<OperatorApiService> operatorApiProvider;

  private final Provider<ConfigApiService> networkApiProvider;

  /**
   * All three providers are kept unresolved, so no dependency is fetched until get() is called.
   */
  public ConfigHelper_Factory(Provider<Context> contextProvider,
      Provider<OperatorApiService> operatorApiProvider,
      Provider<ConfigApiService> networkApiProvider) {
    this.contextProvider = contextProvider;
    this.operatorApiProvider = operatorApiProvider;
    this.networkApiProvider = networkApiProvider;
  }

  @Override
  public ConfigHelper get() {
    // Arguments are resolved left to right and must stay in the order the ConfigHelper constructor
    // expects: context, operator API, then config API.
    return newInstance(contextProvider.get(), operatorApiProvider.get(), networkApiProvider.get());
  }

  public static ConfigHelper_Factory create(Provider<Context> contextProvider,
      Provider<OperatorApiService> operatorApiProvider,
      Provider<ConfigApiService> networkApiProvider) {
    return new ConfigHelper_Factory(contextProvider, operatorApiProvider, networkApiProvider);
  }

  public static ConfigHelper newInstance(Context context, OperatorApiService operatorApi,
      ConfigApiService networkApi) {
    return new ConfigHelper(context, operatorApi, networkApi);
  }
}
