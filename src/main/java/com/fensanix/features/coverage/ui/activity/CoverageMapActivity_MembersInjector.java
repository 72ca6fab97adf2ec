/*
 * Sets the single shapeHelper field on a CoverageMapActivity that already exists. injectMembers
 * fetches a ShapeHelper from the provider on each call and delegates to the static
 * injectShapeHelper, which overwrites any earlier value.
 */
package com.fensanix.features.coverage.ui.activity;

import com.fensanix.api.helper.ShapeHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CoverageMapActivity_MembersInjector implements MembersInjector<CoverageMapActivity> {
  private final Provider<ShapeHelper> shapeHelperProvider;

  public CoverageMapActivity_MembersInjector(Provider<ShapeHelper> shapeHelperProvider) {
    this.shapeHelperProvider = shapeHelperProvider;
  }

  public static MembersInjector<CoverageMapActivity> create(
      Provider<ShapeHelper> shapeHelperProvider) {
    return new CoverageMapActivity_MembersInjector(shapeHelperProvider);
  }

  @Override
  public void injectMembers(CoverageMapActivity instance) {
    injectShapeHelper(instance, shapeHelperProvider.get());
  }

  /**
   * Callable without an injector instance, for example to place a test double.
   */
  public static void injectShapeHelper(CoverageMapActivity instance, ShapeHelper shapeHelper) {
    instance.shapeHelper = shapeHelper;
  }
}
