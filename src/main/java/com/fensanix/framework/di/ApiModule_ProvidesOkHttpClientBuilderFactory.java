/*
 * Supplies an OkHttpClient.Builder to Dagger by calling ApiModule.providesOkHttpClientBuilder with
 * a Context from the provider. In this package the builder feeds the client factory. That client
 * and a Retrofit.Builder feed the Retrofit factory, which then feeds the ShapeApiService factory.
 */
package com.fensanix.framework.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class ApiModule_ProvidesOkHttpClientBuilderFactory implements Factory<OkHttpClient.Builder> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  public ApiModule_ProvidesOkHttpClientBuilderFactory(ApiModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    // The module is called again on every get, and nothing is cached here.
    return providesOkHttpClientBuilder(module, contextProvider.get());
  }

  public static ApiModule_ProvidesOkHttpClientBuilderFactory create(ApiModule module,
      Provider<Context> contextProvider) {
    return new ApiModule_ProvidesOkHttpClientBuilderFactory(module, contextProvider);
  }

  public static OkHttpClient.Builder providesOkHttpClientBuilder(ApiModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesOkHttpClientBuilder(context));
  }
}
