/*
 * Dagger MembersInjector for ViewSingleTicketActivity. It follows the same pattern as the
 * heartbeat injector but with four fields: the tickets source, the tickets helper, the heartbeat
 * preferences and pictureHelper. The constructor and create take the providers in the same order
 * that injectMembers applies them. Each static inject method assigns one field directly, which
 * requires those fields to be visible from this package.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.features.tickets.api.helpers.TicketsHelper;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.features.verification.api.helpers.VerificationHelper;
import com.fensanix.puffin.util.HeartbeatPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewSingleTicketActivity_MembersInjector implements MembersInjector<ViewSingleTicketActivity> {
  private final Provider<TicketsDatabaseSource> ticketsSourceProvider;

  private final Provider<TicketsHelper> ticketsHelperProvider;

  private final Provider<HeartbeatPreferences> heartbeatPreferencesProvider;

  /**
   * The provider type is VerificationHelper, so the pictureHelper field in the activity must
   * accept a VerificationHelper.
   */
  private final Provider<VerificationHelper> pictureHelperProvider;

  public ViewSingleTicketActivity_MembersInjector(Provider<TicketsDatabaseSource> ticketsSourceProvider,
      Provider<TicketsHelper> ticketsHelperProvider,
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<VerificationHelper> pictureHelperProvider) {
    this.ticketsSourceProvider = ticketsSourceProvider;
    this.ticketsHelperProvider = ticketsHelperProvider;
    this.heartbeatPreferencesProvider = heartbeatPreferencesProvider;
    this.pictureHelperProvider = pictureHelperProvider;
  }

  public static MembersInjector<ViewSingleTicketActivity> create(
      Provider<TicketsDatabaseSource> ticketsSourceProvider,
      Provider<TicketsHelper> ticketsHelperProvider,
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<VerificationHelper> pictureHelperProvider) {
    // create only wraps the constructor. All four provider types differ, so passing the arguments
    // in the wrong order fails to compile rather than wiring the wrong fields.
    return new ViewSingleTicketActivity_MembersInjector(ticketsSourceProvider, ticketsHelperProvider, heartbeatPreferencesProvider, pictureHelperProvider);
  }

  @Override
  public void injectMembers(ViewSingleTicketActivity instance) {
    // Each provider's get is called once per injectMembers call, in declaration order; whether an
    // instance is shared or new is up to the provider.
    injectTicketsSource(instance, ticketsSourceProvider.get());
    injectTicketsHelper(instance, ticketsHelperProvider.get());
    injectHeartbeatPreferences(instance, heartbeatPreferencesProvider.get());
    injectPictureHelper(instance, pictureHelperProvider.get());
  }

  public static void injectTicketsSource(ViewSingleTicketActivity instance,
      TicketsDatabaseSource ticketsSource) {
    // Because this is a direct field write, renaming or hiding ticketsSource in the activity also
    // requires changing this method.
    instance.ticketsSource = ticketsSource;
  }

  public static void injectTicketsHelper(ViewSingleTicketActivity instance,
      TicketsHelper ticketsHelper) {
    instance.ticketsHelper = ticketsHelper;
  }

  public static void injectHeartbeatPreferences(ViewSingleTicketActivity instance,
      HeartbeatPreferences heartbeatPreferences) {
    instance.heartbeatPreferences = heartbeatPreferences;
  }

  public static void injectPictureHelper(ViewSingleTicketActivity instance,
      VerificationHelper pictureHelper) {
    instance.pictureHelper = pictureHelper;
  }
}
