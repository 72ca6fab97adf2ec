/*
 * Builds SearchUiModule objects for Dagger: each get() call pulls a Context from the stored
 * provider and passes it to newInstance, which calls the module constructor; create() wraps a
 * given provider in a new factory.
 */
package com.fensanix.features.search.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchUiModule_Factory implements Factory<SearchUiModule> {
  private final Provider<Context> contextProvider;

  public SearchUiModule_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchUiModule get() {
    return newInstance(contextProvider.get());
  }

  public static SearchUiModule_Factory create(Provider<Context> contextProvider) {
    return new SearchUiModule_Factory(contextProvider);
  }

  public static SearchUiModule newInstance(Context context) {
    return new SearchUiModule(context);
  }
}
