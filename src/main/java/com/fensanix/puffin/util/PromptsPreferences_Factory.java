/*
 * Dagger factory that supplies PromptsPreferences from a Context provider, creating a new instance
 * on every get(); newInstance takes the Context directly and skips the provider.
 */
package com.fensanix.puffin.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromptsPreferences_Factory implements Factory<PromptsPreferences> {
  private final Provider<Context> contextProvider;

  public PromptsPreferences_Factory(Provider<Context> context) {
    this.contextProvider = context;
  }

  @Override
  public PromptsPreferences get() {
    // The provider is asked for its Context on each call rather than once when the factory is
    // built.
    return new PromptsPreferences(contextProvider.get());
  }

  public static PromptsPreferences_Factory create(Provider<Context> context) {
    return new PromptsPreferences_Factory(context);
  }

  public static PromptsPreferences newInstance(Context context) {
    return new PromptsPreferences(context);
  }
}
