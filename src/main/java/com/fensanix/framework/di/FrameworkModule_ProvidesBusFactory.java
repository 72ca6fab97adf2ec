/*
 * Supplies the otto Bus from FrameworkModule.providesBus to Dagger. The factory holds only the
 * module, and a null Bus from the module causes a NullPointerException.
 */
package com.fensanix.framework.di;

import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FrameworkModule_ProvidesBusFactory implements Factory<Bus> {
  private final FrameworkModule module;

  public FrameworkModule_ProvidesBusFactory(FrameworkModule module) {
    this.module = module;
  }

  @Override
  public Bus get() {
    // Every get calls the module again, and no Bus is kept here.
    return providesBus(module);
  }

  public static FrameworkModule_ProvidesBusFactory create(FrameworkModule module) {
    return new FrameworkModule_ProvidesBusFactory(module);
  }

  public static Bus providesBus(FrameworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesBus());
  }
}
