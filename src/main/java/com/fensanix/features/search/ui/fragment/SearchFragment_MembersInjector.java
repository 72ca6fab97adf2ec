/*
 * Sets SearchFragment's SearchHelper and Bus fields from Dagger providers. injectMembers asks each
 * provider once per call and assigns the helper before the bus, while the static inject methods
 * let callers set one field from an already-resolved value.
 */
package com.fensanix.features.search.ui.fragment;

import com.fensanix.features.search.api.helper.SearchHelper;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector implements MembersInjector<SearchFragment> {
  private final Provider<SearchHelper> searchHelperProvider;

  private final Provider<Bus> ottoBusProvider;

  public SearchFragment_MembersInjector(Provider<SearchHelper> searchHelperProvider,
      Provider<Bus> ottoBusProvider) {
    this.searchHelperProvider = searchHelperProvider;
    this.ottoBusProvider = ottoBusProvider;
  }

  public static MembersInjector<SearchFragment> create(
      Provider<SearchHelper> searchHelperProvider, Provider<Bus> ottoBusProvider) {
    return new SearchFragment_MembersInjector(searchHelperProvider, ottoBusProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // Both fields are filled in one call, so onAttach leaves the fragment with neither field null
    // as long as the providers return values.
    injectSearchHelper(instance, searchHelperProvider.get());
    injectOttoBus(instance, ottoBusProvider.get());
  }

  public static void injectSearchHelper(SearchFragment instance, SearchHelper searchHelper) {
    instance.searchHelper = searchHelper;
  }

  public static void injectOttoBus(SearchFragment instance, Bus ottoBus) {
    instance.ottoBus = ottoBus;
  }
}
