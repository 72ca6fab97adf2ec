/*
 * Builds a LinesDataSource by handing the Retrofit from retrofitProvider to
 * MooseModule.providesLinesDataSource. The module method runs again on every get call, so any
 * reuse of the result depends on the provider and the module, not on this class.
 */
package com.fensanix.moose.di;

import com.fensanix.features.lines.api.source.LinesDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesLinesDataSourceFactory implements Factory<LinesDataSource> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesLinesDataSourceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LinesDataSource get() {
    return providesLinesDataSource(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesLinesDataSourceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesLinesDataSourceFactory(module, retrofitProvider);
  }

  public static LinesDataSource providesLinesDataSource(MooseModule instance, Retrofit retrofit) {
    // Wrapping the call in checkNotNullFromProvides makes a null data source fail at once with
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesLinesDataSource(retrofit));
  }
}
