/*
 * Combines an OkHttpClient and a Retrofit.Builder into a Retrofit through
 * ApiModule.providesRetrofit. It sits between the client and builder factories and the service
 * factory that consumes the Retrofit.
 */
package com.fensanix.framework.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Retrofit.Builder> retrofitBuilderProvider;

  public ApiModule_ProvidesRetrofitFactory(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.retrofitBuilderProvider = retrofitBuilderProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the client provider runs before the builder
    // provider. A failure while creating the client therefore surfaces before the builder is
    // requested.
    return providesRetrofit(module, okHttpClientProvider.get(), retrofitBuilderProvider.get());
  }

  public static ApiModule_ProvidesRetrofitFactory create(ApiModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Retrofit.Builder> retrofitBuilderProvider) {
    return new ApiModule_ProvidesRetrofitFactory(module, okHttpClientProvider, retrofitBuilderProvider);
  }

  public static Retrofit providesRetrofit(ApiModule instance, OkHttpClient okHttpClient,
      Retrofit.Builder retrofitBuilder) {
    // A null Retrofit from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofit(okHttpClient, retrofitBuilder));
  }
}
