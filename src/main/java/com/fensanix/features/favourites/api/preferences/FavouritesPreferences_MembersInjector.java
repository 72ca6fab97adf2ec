/*
 * Assigns the two helper fields of a FavouritesPreferences that already exists.
 * FavouritesPreferences_Factory calls the static setters here right after construction, while
 * injectMembers handles an instance created some other way, resolving the favourites provider
 * before the lines provider.
 */
package com.fensanix.features.favourites.api.preferences;

import com.fensanix.features.favourites.api.helper.FavouritesHelper;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavouritesPreferences_MembersInjector implements MembersInjector<FavouritesPreferences> {
  private final Provider<FavouritesHelper> favouritesHelperProvider;

  private final Provider<LineHelper> linesApiHelperProvider;

  public FavouritesPreferences_MembersInjector(Provider<FavouritesHelper> favouritesHelperProvider,
      Provider<LineHelper> linesApiHelperProvider) {
    this.favouritesHelperProvider = favouritesHelperProvider;
    this.linesApiHelperProvider = linesApiHelperProvider;
  }

  public static MembersInjector<FavouritesPreferences> create(
      Provider<FavouritesHelper> favouritesHelperProvider,
      Provider<LineHelper> linesApiHelperProvider) {
    return new FavouritesPreferences_MembersInjector(favouritesHelperProvider, linesApiHelperProvider);
  }

  @Override
  public void injectMembers(FavouritesPreferences instance) {
    injectFavouritesHelper(instance, favouritesHelperProvider.get());
    injectLinesApiHelper(instance, linesApiHelperProvider.get());
  }

  /**
   * Replaces any value already in the field, so running injectMembers twice leaves the results of
   * the second round of provider calls in place.
   */
  public static void injectFavouritesHelper(FavouritesPreferences instance,
      FavouritesHelper favouritesHelper) {
    instance.favouritesHelper = favouritesHelper;
  }

  public static void injectLinesApiHelper(FavouritesPreferences instance,
      LineHelper linesApiHelper) {
    instance.linesApiHelper = linesApiHelper;
  }
}
