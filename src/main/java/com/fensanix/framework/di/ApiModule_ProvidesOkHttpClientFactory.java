/*
 * Turns the builder from the builder provider into an OkHttpClient through
 * ApiModule.providesOkHttpClient. The builder provider is resolved inside get, so the builder is
 * only produced when a client is actually requested.
 */
package com.fensanix.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;

  public ApiModule_ProvidesOkHttpClientFactory(ApiModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    this.module = module;
    this.okHttpClientBuilderProvider = okHttpClientBuilderProvider;
  }

  @Override
  public OkHttpClient get() {
    return providesOkHttpClient(module, okHttpClientBuilderProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientFactory create(ApiModule module,
      Provider<OkHttpClient.Builder> okHttpClientBuilderProvider) {
    return new ApiModule_ProvidesOkHttpClientFactory(module, okHttpClientBuilderProvider);
  }

  public static OkHttpClient providesOkHttpClient(ApiModule instance,
      OkHttpClient.Builder okHttpClientBuilder) {
    // A null client from the module ends here in a NullPointerException, so consumers such as the
    // Retrofit factory never receive null.
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClient(okHttpClientBuilder));
  }
}
