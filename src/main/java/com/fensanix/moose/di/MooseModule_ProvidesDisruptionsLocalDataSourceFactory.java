/*
 * Supplies a DisruptionsDataSource by calling MooseModule.providesDisruptionsLocalDataSource with
 * a Context taken from the injected provider. The constructor and create only store the module and
 * provider, and each get call asks the provider for a Context and calls the module method again,
 * so nothing is cached here.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.disruptions.api.source.DisruptionsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MooseModule_ProvidesDisruptionsLocalDataSourceFactory implements Factory<DisruptionsDataSource> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesDisruptionsLocalDataSourceFactory(MooseModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisruptionsDataSource get() {
    return providesDisruptionsLocalDataSource(module, contextProvider.get());
  }

  public static MooseModule_ProvidesDisruptionsLocalDataSourceFactory create(MooseModule module,
      Provider<Context> contextProvider) {
    return new MooseModule_ProvidesDisruptionsLocalDataSourceFactory(module, contextProvider);
  }

  public static DisruptionsDataSource providesDisruptionsLocalDataSource(MooseModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get never hands back null.
    return Preconditions.checkNotNullFromProvides(instance.providesDisruptionsLocalDataSource(context));
  }
}
