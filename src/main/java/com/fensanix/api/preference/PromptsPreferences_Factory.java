/*
 * Creates PromptsPreferences for Dagger: get() reads a Context from the injected provider and
 * passes it to newInstance. Each call yields a new preferences object built on whatever Context
 * that provider returns.
 */
package com.fensanix.api.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromptsPreferences_Factory implements Factory<PromptsPreferences> {
  private final Provider<Context> contextProvider;

  public PromptsPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PromptsPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static PromptsPreferences_Factory create(Provider<Context> contextProvider) {
    return new PromptsPreferences_Factory(contextProvider);
  }

  public static PromptsPreferences newInstance(Context context) {
    return new PromptsPreferences(context);
  }
}
