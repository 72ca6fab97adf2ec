/*
 * Supplies WhatsNewPreferences to Dagger by handing a Context from the provider to
 * WhatsNewModule.providePreferences. create builds the factory from the module and the context
 * provider. get resolves the context anew on every call and forwards to the static helper, which
 * other wiring can also call directly.
 */
package com.fensanix.features.whatsnew.di;

import android.content.Context;

import com.fensanix.features.whatsnew.utils.WhatsNewPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WhatsNewModule_ProvidePreferencesFactory implements Factory<WhatsNewPreferences> {
  private final WhatsNewModule module;

  private final Provider<Context> contextProvider;

  public WhatsNewModule_ProvidePreferencesFactory(WhatsNewModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WhatsNewPreferences get() {
    return providePreferences(module, contextProvider.get());
  }

  public static WhatsNewModule_ProvidePreferencesFactory create(WhatsNewModule module,
      Provider<Context> contextProvider) {
    return new WhatsNewModule_ProvidePreferencesFactory(module, contextProvider);
  }

  public static WhatsNewPreferences providePreferences(WhatsNewModule instance, Context context) {
    // A null from the module method is refused here with a NullPointerException, so consumers are
    // never injected with null.
    return Preconditions.checkNotNullFromProvides(instance.providePreferences(context));
  }
}
