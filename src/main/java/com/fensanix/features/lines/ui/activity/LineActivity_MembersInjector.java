/*
 * Assigns five dependencies to a LineActivity that has already been constructed. The constructor
 * or create stores one provider per field, and injectMembers resolves each provider and passes the
 * value to the matching public static setter. The setters write straight into the activity's
 * fields, so those fields cannot be private, and each setter can also be called alone to set a
 * single field. Nothing is resolved until injectMembers runs, and each run resolves every provider
 * again.
 */
package com.fensanix.features.lines.ui.activity;

import com.fensanix.api.preference.PromptsPreferences;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.lines.api.helper.LineHelper;
import com.fensanix.features.lines.ui.adapter.timetable.TimetableAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LineActivity_MembersInjector implements MembersInjector<LineActivity> {
  private final Provider<FavouritesPreferences> favouritesPreferencesProvider;

  private final Provider<LineHelper> lineHelperProvider;

  private final Provider<TimetableAdapter> timetableAdapterProvider;

  private final Provider<PromptsPreferences> promptsPreferencesProvider;

  private final Provider<DisruptionsRepository> disruptionsRepositoryProvider;

  public LineActivity_MembersInjector(Provider<FavouritesPreferences> favouritesPreferencesProvider,
      Provider<LineHelper> lineHelperProvider, Provider<TimetableAdapter> timetableAdapterProvider,
      Provider<PromptsPreferences> promptsPreferencesProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    this.favouritesPreferencesProvider = favouritesPreferencesProvider;
    this.lineHelperProvider = lineHelperProvider;
    this.timetableAdapterProvider = timetableAdapterProvider;
    this.promptsPreferencesProvider = promptsPreferencesProvider;
    this.disruptionsRepositoryProvider = disruptionsRepositoryProvider;
  }

  /**
   * Returns the injector as Dagger's MembersInjector interface, and the five providers must be
   * given in the same order the constructor takes them.
   */
  public static MembersInjector<LineActivity> create(
      Provider<FavouritesPreferences> favouritesPreferencesProvider,
      Provider<LineHelper> lineHelperProvider, Provider<TimetableAdapter> timetableAdapterProvider,
      Provider<PromptsPreferences> promptsPreferencesProvider,
      Provider<DisruptionsRepository> disruptionsRepositoryProvider) {
    return new LineActivity_MembersInjector(favouritesPreferencesProvider, lineHelperProvider, timetableAdapterProvider, promptsPreferencesProvider, disruptionsRepositoryProvider);
  }

  /**
   * Fields are set in this order: favourites preferences, line helper, timetable adapter, prompts
   * preferences, disruptions repository. If one provider throws, the fields after it keep their
   * previous values.
   */
  @Override
  public void injectMembers(LineActivity instance) {
    injectFavouritesPreferences(instance, favouritesPreferencesProvider.get());
    injectLineHelper(instance, lineHelperProvider.get());
    // A TimetableAdapter is requested from its provider on each injection, so whether two
    // activities share one adapter depends on how that binding is scoped.
    injectTimetableAdapter(instance, timetableAdapterProvider.get());
    injectPromptsPreferences(instance, promptsPreferencesProvider.get());
    injectDisruptionsRepository(instance, disruptionsRepositoryProvider.get());
  }

  public static void injectFavouritesPreferences(LineActivity instance,
      FavouritesPreferences favouritesPreferences) {
    instance.favouritesPreferences = favouritesPreferences;
  }

  public static void injectLineHelper(LineActivity instance, LineHelper lineHelper) {
    instance.lineHelper = lineHelper;
  }

  public static void injectTimetableAdapter(LineActivity instance,
      TimetableAdapter timetableAdapter) {
    instance.timetableAdapter = timetableAdapter;
  }

  public static void injectPromptsPreferences(LineActivity instance,
      PromptsPreferences promptsPreferences) {
    instance.promptsPreferences = promptsPreferences;
  }

  public static void injectDisruptionsRepository(LineActivity instance,
      DisruptionsRepository disruptionsRepository) {
    instance.disruptionsRepository = disruptionsRepository;
  }
}
