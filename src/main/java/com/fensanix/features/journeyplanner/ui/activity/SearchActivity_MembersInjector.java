/*
 * Dagger members injector for SearchActivity that fills its public searchHelper field with a fresh
 * value from the given Provider each time injectMembers runs.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import com.fensanix.features.search.api.helper.SearchHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchHelper> searchHelperProvider;

  public SearchActivity_MembersInjector(Provider<SearchHelper> searchHelperProvider) {
    this.searchHelperProvider = searchHelperProvider;
  }

  public static MembersInjector<SearchActivity> create(Provider<SearchHelper> searchHelperProvider) {
    return new SearchActivity_MembersInjector(searchHelperProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    injectSearchHelper(instance, searchHelperProvider.get());
  }

  /**
   * A direct field assignment, which requires searchHelper to stay non-private.
   */
  public static void injectSearchHelper(SearchActivity instance, SearchHelper searchHelper) {
    instance.searchHelper = searchHelper;
  }
}
