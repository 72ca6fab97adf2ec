/*
 * Builds LinesListViewModel.Factory objects for Dagger from one Provider per dependency: the lines
 * repository, the disruptions repository, the favourites preferences and the feedback prompt
 * preferences. The static create wraps the four providers in a factory. Each get call then pulls
 * one value from every provider and hands them to newInstance, which calls the Factory constructor
 * in that fixed argument order.
 */
package com.fensanix.features.lines.ui.viewmodel;

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.lines.api.repository.LinesRepository;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinesListViewModel_Factory_Factory implements Factory<LinesListViewModel.Factory> {
  private final Provider<LinesRepository> remoteRepositoryProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  private final Provider<FavouritesPreferences> favouritePreferencesProvider;

  private final Provider<FeedbackPromptPreferences> feedbackPreferencesProvider;

  public LinesListViewModel_Factory_Factory(
      Provider<LinesRepository> remoteRepositoryProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider,
      Provider<FavouritesPreferences> favouritePreferencesProvider,
      Provider<FeedbackPromptPreferences> feedbackPreferencesProvider) {
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
    this.favouritePreferencesProvider = favouritePreferencesProvider;
    this.feedbackPreferencesProvider = feedbackPreferencesProvider;
  }

  @Override
  public LinesListViewModel.Factory get() {
    // Every provider is asked again on each call, so whether the four dependencies are shared or
    // fresh across calls depends on how those providers are bound, not on this class.
    return newInstance(remoteRepositoryProvider.get(), disruptionsRepositoryProvider.get(), favouritePreferencesProvider.get(), feedbackPreferencesProvider.get());
  }

  public static LinesListViewModel_Factory_Factory create(
      Provider<LinesRepository> remoteRepositoryProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider,
      Provider<FavouritesPreferences> favouritePreferencesProvider,
      Provider<FeedbackPromptPreferences> feedbackPreferencesProvider) {
    return new LinesListViewModel_Factory_Factory(remoteRepositoryProvider, disruptionsRepositoryProvider, favouritePreferencesProvider, feedbackPreferencesProvider);
  }

  /**
   * Builds the Factory directly from ready-made objects and skips the providers; the arguments are
   * passed on in the same order the Factory constructor takes them.
   */
  public static LinesListViewModel.Factory newInstance(LinesRepository remoteRepository,
      DisruptionsRepository disruptionsRepository, FavouritesPreferences favouritePreferences,
      FeedbackPromptPreferences feedbackPreferences) {
    return new LinesListViewModel.Factory(remoteRepository, disruptionsRepository, favouritePreferences, feedbackPreferences);
  }
}
