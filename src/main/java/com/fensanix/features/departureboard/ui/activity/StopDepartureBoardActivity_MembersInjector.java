/*
 * Populates the departure board activity's view-model factory, its preference stores and its
 * disruptions repository after the activity exists. The five providers are fixed at construction,
 * either directly or through create, and are only resolved when injectMembers runs, in declaration
 * order. Each resolved value passes through a static setter that assigns one field, so those
 * setters also allow a single dependency to be injected by hand.
 */
package com.fensanix.features.departureboard.ui.activity;

import com.fensanix.api.preference.PromptsPreferences;
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StopDepartureBoardActivity_MembersInjector implements MembersInjector<StopDepartureBoardActivity> {
  /**
   * Provides the view-model Factory type rather than DepartureViewModel itself, so the field
   * receives the factory object.
   */
  private final Provider<DepartureViewModel.Factory> viewModelFactoryProvider;

  private final Provider<FavouritesPreferences> favouritesPreferencesProvider;

  private final Provider<FeedbackPromptPreferences> feedbackPromptPreferencesProvider;

  private final Provider<PromptsPreferences> promptsPreferencesProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  /**
   * Stores the providers without calling them or checking for null; a null provider only fails
   * with a NullPointerException once injectMembers calls get on it.
   */
  public StopDepartureBoardActivity_MembersInjector(
      Provider<DepartureViewModel.Factory> viewModelFactoryProvider,
      Provider<FavouritesPreferences> favouritesPreferencesProvider,
      Provider<FeedbackPromptPreferences> feedbackPromptPreferencesProvider,
      Provider<PromptsPreferences> promptsPreferencesProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.favouritesPreferencesProvider = favouritesPreferencesProvider;
    this.feedbackPromptPreferencesProvider = feedbackPromptPreferencesProvider;
    this.promptsPreferencesProvider = promptsPreferencesProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<StopDepartureBoardActivity> create(
      Provider<DepartureViewModel.Factory> viewModelFactoryProvider,
      Provider<FavouritesPreferences> favouritesPreferencesProvider,
      Provider<FeedbackPromptPreferences> feedbackPromptPreferencesProvider,
      Provider<PromptsPreferences> promptsPreferencesProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    return new StopDepartureBoardActivity_MembersInjector(viewModelFactoryProvider, favouritesPreferencesProvider, feedbackPromptPreferencesProvider, promptsPreferencesProvider, disruptionsRepositoryProvider);
  }

  @Override
  public void injectMembers(StopDepartureBoardActivity instance) {
    // Dependencies are resolved and assigned one at a time. If a provider throws, the fields
    // already set stay set and the remaining fields keep their prior values.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectFavouritesPreferences(instance, favouritesPreferencesProvider.get());
    injectFeedbackPromptPreferences(instance, feedbackPromptPreferencesProvider.get());
    injectPromptsPreferences(instance, promptsPreferencesProvider.get());
    injectDisruptionsRepository(instance, disruptionsRepositoryProvider.get());
  }

  /**
   * Each static setter overwrites its field unconditionally, including with null, and never
   * touches a provider.
   */
  public static void injectViewModelFactory(StopDepartureBoardActivity instance,
      DepartureViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectFavouritesPreferences(StopDepartureBoardActivity instance,
      FavouritesPreferences favouritesPreferences) {
    instance.favouritesPreferences = favouritesPreferences;
  }

  public static void injectFeedbackPromptPreferences(StopDepartureBoardActivity instance,
      FeedbackPromptPreferences feedbackPromptPreferences) {
    instance.feedbackPromptPreferences = feedbackPromptPreferences;
  }

  public static void injectPromptsPreferences(StopDepartureBoardActivity instance,
      PromptsPreferences promptsPreferences) {
    instance.promptsPreferences = promptsPreferences;
  }

  /**
   * Adding a dependency takes a new field, a new constructor and create parameter, a get call in
   * injectMembers and a setter like this one.
   */
  public static void injectDisruptionsRepository(StopDepartureBoardActivity instance,
      DisruptionsRepository disruptionsRepository) {
    instance.disruptionsRepository = disruptionsRepository;
  }
}
