/*
 * Supplies FavouritesUiModule instances through Dagger's Factory interface. It holds a Provider of
 * Context, and each get() call asks that provider for a Context and builds a new module from it
 * through newInstance.
 */
package com.fensanix.features.favourites.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritesUiModule_Factory implements Factory<FavouritesUiModule> {
  private final Provider<Context> contextProvider;

  public FavouritesUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouritesUiModule get() {
    // Each call fetches the Context again and returns a new module, so nothing is cached here.
    return newInstance(contextProvider.get());
  }

  public static FavouritesUiModule_Factory create(Provider<Context> contextProvider) {
    return new FavouritesUiModule_Factory(contextProvider);
  }

  public static FavouritesUiModule newInstance(Context context) {
    return new FavouritesUiModule(context);
  }
}
