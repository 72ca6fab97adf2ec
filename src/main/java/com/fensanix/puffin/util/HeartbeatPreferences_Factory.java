/*
 * Dagger factory that builds HeartbeatPreferences from an injected Context provider. get() makes a
 * new instance on each call, and newInstance lets callers pass a Context directly without a
 * provider.
 */
package com.fensanix.puffin.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatPreferences_Factory implements Factory<HeartbeatPreferences> {
  private final Provider<Context> contextProvider;

  public HeartbeatPreferences_Factory(Provider<Context> context) {
    this.contextProvider = context;
  }

  @Override
  public HeartbeatPreferences get() {
    // The Context is fetched from the provider on each get(), not when the factory is constructed.
    return new HeartbeatPreferences(contextProvider.get());
  }

  public static HeartbeatPreferences_Factory create(Provider<Context> context) {
    return new HeartbeatPreferences_Factory(context);
  }

  public static HeartbeatPreferences newInstance(Context context) {
    return new HeartbeatPreferences(context);
  }
}
