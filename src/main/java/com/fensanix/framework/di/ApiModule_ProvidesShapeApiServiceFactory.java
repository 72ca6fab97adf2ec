/*
 * Builds the ShapeApiService from a Retrofit supplied by the provider, using
 * ApiModule.providesShapeApiService. This is the last step of the chain that starts with the
 * OkHttpClient.Builder factory.
 */
package com.fensanix.framework.di;

import com.fensanix.api.helper.ShapeApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvidesShapeApiServiceFactory implements Factory<ShapeApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidesShapeApiServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShapeApiService get() {
    // The Retrofit is fetched on every call, so each service request goes back through the
    // Retrofit provider.
    return providesShapeApiService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvidesShapeApiServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidesShapeApiServiceFactory(module, retrofitProvider);
  }

  public static ShapeApiService providesShapeApiService(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesShapeApiService(retrofit));
  }
}
