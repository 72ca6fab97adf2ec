/*
 * Creates a TermsUiModule for Dagger from the Context supplied by its provider, building a new
 * module on each get() call.
 */
package com.fensanix.features.terms.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TermsUiModule_Factory implements Factory<TermsUiModule> {
  private final Provider<Context> contextProvider;

  public TermsUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TermsUiModule get() {
    // The Context is resolved when a module is requested, not when the factory is constructed.
    return newInstance(contextProvider.get());
  }

  public static TermsUiModule_Factory create(Provider<Context> contextProvider) {
    return new TermsUiModule_Factory(contextProvider);
  }

  public static TermsUiModule newInstance(Context context) {
    return new TermsUiModule(context);
  }
}
