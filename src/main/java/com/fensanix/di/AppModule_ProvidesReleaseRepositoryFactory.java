/*
 * Turns AppModule's providesReleaseRepository into a Dagger factory. get() obtains a
 * ReleaseApiService and a ConfigLoader from their providers and passes both, with the module, to
 * the static method. That method calls the module and throws if the module returns null.
 */
package com.fensanix.di;

import com.fensanix.config.ConfigLoader;
import com.fensanix.features.whatsnew.api.helper.ReleaseApiService;
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesReleaseRepositoryFactory implements Factory<ReleaseRepository> {
  private final AppModule module;

  private final Provider<ReleaseApiService> apiProvider;

  private final Provider<ConfigLoader> configLoaderProvider;

  public AppModule_ProvidesReleaseRepositoryFactory(AppModule module,
      Provider<ReleaseApiService> apiProvider,
      Provider<ConfigLoader> configLoaderProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.configLoaderProvider = configLoaderProvider;
  }

  @Override
  public ReleaseRepository get() {
    // Both providers are asked on every call, api first and then the config loader. Nothing is
    // cached here, so any reuse of the repository depends on the module or on how the component
    // scopes it.
    return providesReleaseRepository(module, apiProvider.get(), configLoaderProvider.get());
  }

  public static AppModule_ProvidesReleaseRepositoryFactory create(AppModule module,
      Provider<ReleaseApiService> apiProvider, Provider<ConfigLoader> configLoaderProvider) {
    return new AppModule_ProvidesReleaseRepositoryFactory(module, apiProvider, configLoaderProvider);
  }

  public static ReleaseRepository providesReleaseRepository(AppModule instance,
      ReleaseApiService api, ConfigLoader configLoader) {
    return Preconditions.checkNotNullFromProvides(instance.providesReleaseRepository(api, configLoader));
  }
}
