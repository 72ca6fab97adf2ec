/*
 * Makes the nested PreferencesViewModel.Factory available to the graph. get() reads a Context from
 * the held provider and passes it to newInstance, which constructs the nested Factory. That object
 * is what PreferencesActivity_MembersInjector assigns to the activity's viewModelFactory.
 */
package com.fensanix.features.preferences.ui.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesViewModel_Factory_Factory implements Factory<PreferencesViewModel.Factory> {
  private final Provider<Context> contextProvider;

  public PreferencesViewModel_Factory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesViewModel.Factory get() {
    return newInstance(contextProvider.get());
  }

  public static PreferencesViewModel_Factory_Factory create(Provider<Context> contextProvider) {
    return new PreferencesViewModel_Factory_Factory(contextProvider);
  }

  public static PreferencesViewModel.Factory newInstance(Context context) {
    return new PreferencesViewModel.Factory(context);
  }
}
