/*
 * Creates a fully wired FavouritesPreferences in two stages. The Context and UserRepository go to
 * the constructor through newInstance, then the favourites and line helpers are set as fields
 * using the static setters of FavouritesPreferences_MembersInjector. All four providers are
 * resolved on every get call, in that order.
 */
package com.fensanix.features.favourites.api.preferences;

import android.content.Context;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.favourites.api.helper.FavouritesHelper;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavouritesPreferences_Factory implements Factory<FavouritesPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<FavouritesHelper> favouritesHelperProvider;

  private final Provider<LineHelper> linesApiHelperProvider;

  public FavouritesPreferences_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FavouritesHelper> favouritesHelperProvider,
      Provider<LineHelper> linesApiHelperProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.favouritesHelperProvider = favouritesHelperProvider;
    this.linesApiHelperProvider = linesApiHelperProvider;
  }

  @Override
  public FavouritesPreferences get() {
    // Construction has to come first because the field setters need an instance. Until both
    // setters have run, favouritesHelper and linesApiHelper hold whatever the constructor left in
    // them.
    FavouritesPreferences instance = newInstance(contextProvider.get(), userRepositoryProvider.get());
    FavouritesPreferences_MembersInjector.injectFavouritesHelper(instance, favouritesHelperProvider.get());
    FavouritesPreferences_MembersInjector.injectLinesApiHelper(instance, linesApiHelperProvider.get());
    return instance;
  }

  public static FavouritesPreferences_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<FavouritesHelper> favouritesHelperProvider,
      Provider<LineHelper> linesApiHelperProvider) {
    return new FavouritesPreferences_Factory(contextProvider, userRepositoryProvider, favouritesHelperProvider, linesApiHelperProvider);
  }

  /**
   * Covers only the constructor arguments. An object built here still lacks both helper fields
   * until they are injected separately.
   */
  public static FavouritesPreferences newInstance(Context context, UserRepository userRepository) {
    return new FavouritesPreferences(context, userRepository);
  }
}
