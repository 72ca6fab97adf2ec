/*
 * Sets the viewModelFactory field on a PreferencesActivity that already exists. injectMembers
 * reads one PreferencesViewModel.Factory from the stored provider and assigns it through
 * injectViewModelFactory.
 */
package com.fensanix.features.preferences.ui.activity;

import com.fensanix.features.preferences.ui.viewmodel.PreferencesViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreferencesActivity_MembersInjector implements MembersInjector<PreferencesActivity> {
  private final Provider<PreferencesViewModel.Factory> viewModelFactoryProvider;

  public PreferencesActivity_MembersInjector(
      Provider<PreferencesViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PreferencesActivity> create(
      Provider<PreferencesViewModel.Factory> viewModelFactoryProvider) {
    return new PreferencesActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PreferencesActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PreferencesActivity instance,
      PreferencesViewModel.Factory viewModelFactory) {
    // This is a plain field assignment with no check. The field must be reachable from this
    // package, and any value passed, including null, is stored as given.
    instance.viewModelFactory = viewModelFactory;
  }
}
