/*
 * Creates LineJourneyUiModule objects for Dagger: get takes a fresh Context from the stored
 * provider each time and passes it to newInstance, which calls the module's constructor with it.
 */
package com.fensanix.features.linejourney.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LineJourneyUiModule_Factory implements Factory<LineJourneyUiModule> {
  private final Provider<Context> contextProvider;

  public LineJourneyUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LineJourneyUiModule get() {
    return newInstance(contextProvider.get());
  }

  /**
   * Only wraps the provider, and no Context is requested until get runs.
   */
  public static LineJourneyUiModule_Factory create(Provider<Context> contextProvider) {
    return new LineJourneyUiModule_Factory(contextProvider);
  }

  public static LineJourneyUiModule newInstance(Context context) {
    return new LineJourneyUiModule(context);
  }
}
