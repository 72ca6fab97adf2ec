/*
 * Builds a WhatsNewUiModule through its Context constructor for Dagger. Each get asks the context
 * provider again and returns a new module, because nothing is kept between calls.
 */
package com.fensanix.features.whatsnew.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WhatsNewUiModule_Factory implements Factory<WhatsNewUiModule> {
  private final Provider<Context> contextProvider;

  public WhatsNewUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WhatsNewUiModule get() {
    return newInstance(contextProvider.get());
  }

  public static WhatsNewUiModule_Factory create(Provider<Context> contextProvider) {
    return new WhatsNewUiModule_Factory(contextProvider);
  }

  /**
   * Being static, this lets a caller that already holds a Context build the module without a
   * factory.
   */
  public static WhatsNewUiModule newInstance(Context context) {
    return new WhatsNewUiModule(context);
  }
}
