/*
 * Provides a LinesUiModule through MooseModule.providesLinesUiModule, using the Context supplied
 * by contextProvider. The factory holds only the module and the provider, and it repeats the
 * Context lookup and the module call on every get.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.lines.di.LinesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MooseModule_ProvidesLinesUiModuleFactory implements Factory<LinesUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesLinesUiModuleFactory(MooseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LinesUiModule get() {
    return providesLinesUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesLinesUiModuleFactory create(MooseModule module,
      Provider<Context> contextProvider) {
    return new MooseModule_ProvidesLinesUiModuleFactory(module, contextProvider);
  }

  public static LinesUiModule providesLinesUiModule(MooseModule instance, Context context) {
    // Null from the module method is turned into a NullPointerException, so callers can rely on a
    // non-null LinesUiModule.
    return Preconditions.checkNotNullFromProvides(instance.providesLinesUiModule(context));
  }
}
