/*
 * Creates LicenceUiModule objects for Dagger: create wraps a Context provider, and get resolves a
 * Context from it and passes it to newInstance, which calls the module constructor.
 */
package com.fensanix.features.licence.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicenceUiModule_Factory implements Factory<LicenceUiModule> {
  private final Provider<Context> contextProvider;

  public LicenceUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenceUiModule get() {
    // The provider is asked on every call, and get keeps no module of its own between calls.
    return newInstance(contextProvider.get());
  }

  public static LicenceUiModule_Factory create(Provider<Context> contextProvider) {
    return new LicenceUiModule_Factory(contextProvider);
  }

  public static LicenceUiModule newInstance(Context context) {
    return new LicenceUiModule(context);
  }
}
