/*
 * Exposes ConfigModule's providesConfigLoader as a Dagger factory: get() delegates to the static
 * method, which calls the module and rejects a null result.
 */
package com.fensanix.config.di;

import com.fensanix.config.ConfigLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ProvidesConfigLoaderFactory implements Factory<ConfigLoader> {
  private final ConfigModule module;

  public ConfigModule_ProvidesConfigLoaderFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public ConfigLoader get() {
    return providesConfigLoader(module);
  }

  public static ConfigModule_ProvidesConfigLoaderFactory create(ConfigModule module) {
    return new ConfigModule_ProvidesConfigLoaderFactory(module);
  }

  public static ConfigLoader providesConfigLoader(ConfigModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so consumers never receive a
    // null ConfigLoader.
    return Preconditions.checkNotNullFromProvides(instance.providesConfigLoader());
  }
}
