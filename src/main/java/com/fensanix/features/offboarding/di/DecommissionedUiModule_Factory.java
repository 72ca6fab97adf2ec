/*
 * Builds DecommissionedUiModule from a Context. create stores the Context provider, and each get()
 * reads a Context from it and passes it to newInstance. newInstance calls the module constructor
 * directly and can also be used without a provider.
 */
package com.fensanix.features.offboarding.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DecommissionedUiModule_Factory implements Factory<DecommissionedUiModule> {
  private final Provider<Context> contextProvider;

  public DecommissionedUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DecommissionedUiModule get() {
    return newInstance(contextProvider.get());
  }

  public static DecommissionedUiModule_Factory create(Provider<Context> contextProvider) {
    return new DecommissionedUiModule_Factory(contextProvider);
  }

  public static DecommissionedUiModule newInstance(Context context) {
    return new DecommissionedUiModule(context);
  }
}
