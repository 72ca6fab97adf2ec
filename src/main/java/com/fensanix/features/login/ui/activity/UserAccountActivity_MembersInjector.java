/*
 * Fills the view-model factory field of an already constructed UserAccountActivity for Dagger.
 * create wraps a provider of UserAccountViewModel.Factory, and injectMembers reads it and writes
 * the value through injectViewModelFactory. Injection has to run before the activity first reads
 * that field.
 */
package com.fensanix.features.login.ui.activity;

import com.fensanix.features.login.ui.viewmodel.UserAccountViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserAccountActivity_MembersInjector implements MembersInjector<UserAccountActivity> {
  private final Provider<UserAccountViewModel.Factory> viewModelFactoryProvider;

  public UserAccountActivity_MembersInjector(
      Provider<UserAccountViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UserAccountActivity> create(
      Provider<UserAccountViewModel.Factory> viewModelFactoryProvider) {
    return new UserAccountActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UserAccountActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(UserAccountActivity instance,
      UserAccountViewModel.Factory viewModelFactory) {
    // This is a plain field write from outside the class, so viewModelFactory cannot be private in
    // UserAccountActivity; a second call overwrites the earlier value.
    instance.viewModelFactory = viewModelFactory;
  }
}
