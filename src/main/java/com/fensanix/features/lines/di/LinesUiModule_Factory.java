/*
 * Creates LinesUiModule objects for Dagger: get resolves a Context from the stored provider on
 * every call and passes it to newInstance, which calls the module constructor.
 */
package com.fensanix.features.lines.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinesUiModule_Factory implements Factory<LinesUiModule> {
  private final Provider<Context> contextProvider;

  public LinesUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LinesUiModule get() {
    return newInstance(contextProvider.get());
  }

  public static LinesUiModule_Factory create(Provider<Context> contextProvider) {
    return new LinesUiModule_Factory(contextProvider);
  }

  /**
   * Can be used without a provider when a Context is already at hand.
   */
  public static LinesUiModule newInstance(Context context) {
    return new LinesUiModule(context);
  }
}
