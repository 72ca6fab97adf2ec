/*
 * Dagger factory for AllLinesProvider. Each get call takes a LineHelper from the held provider and
 * passes it to newInstance, which calls the constructor. create builds a factory around a given
 * provider.
 */
package com.fensanix.overrides;

import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AllLinesProvider_Factory implements Factory<AllLinesProvider> {
  private final Provider<LineHelper> linesHelperProvider;

  public AllLinesProvider_Factory(Provider<LineHelper> linesHelperProvider) {
    this.linesHelperProvider = linesHelperProvider;
  }

  @Override
  public AllLinesProvider get() {
    return newInstance(linesHelperProvider.get());
  }

  public static AllLinesProvider_Factory create(Provider<LineHelper> linesHelperProvider) {
    return new AllLinesProvider_Factory(linesHelperProvider);
  }

  public static AllLinesProvider newInstance(LineHelper linesHelper) {
    return new AllLinesProvider(linesHelper);
  }
}
