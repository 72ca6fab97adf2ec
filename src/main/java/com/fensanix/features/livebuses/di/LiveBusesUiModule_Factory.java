/*
 * Creates LiveBusesUiModule objects for Dagger from a Context provider; get reads the provider and
 * delegates to newInstance, which calls the module constructor.
 */
package com.fensanix.features.livebuses.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveBusesUiModule_Factory implements Factory<LiveBusesUiModule> {
  private final Provider<Context> contextProvider;

  public LiveBusesUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveBusesUiModule get() {
    // A Context is fetched on every call, so each module built here holds whatever Context the
    // provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static LiveBusesUiModule_Factory create(Provider<Context> contextProvider) {
    return new LiveBusesUiModule_Factory(contextProvider);
  }

  public static LiveBusesUiModule newInstance(Context context) {
    return new LiveBusesUiModule(context);
  }
}
