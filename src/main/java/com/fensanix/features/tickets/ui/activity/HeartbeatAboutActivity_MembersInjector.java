/*
 * Dagger MembersInjector for HeartbeatAboutActivity. It holds one Provider for each of the
 * activity's three @Inject fields. When injectMembers is called, it takes a value from each
 * provider and writes it directly into the matching public field. The static inject methods let a
 * component set a single field without building an injector.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.features.tickets.api.helpers.TicketsHelper;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.puffin.util.HeartbeatPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatAboutActivity_MembersInjector implements MembersInjector<HeartbeatAboutActivity> {
  private final Provider<HeartbeatPreferences> heartbeatPreferencesProvider;

  private final Provider<TicketsDatabaseSource> ticketsDatabaseProvider;

  private final Provider<TicketsHelper> ticketsHelperProvider;

  public HeartbeatAboutActivity_MembersInjector(
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<TicketsHelper> ticketsHelperProvider) {
    this.heartbeatPreferencesProvider = heartbeatPreferencesProvider;
    this.ticketsDatabaseProvider = ticketsDatabaseProvider;
    this.ticketsHelperProvider = ticketsHelperProvider;
  }

  public static MembersInjector<HeartbeatAboutActivity> create(
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<TicketsHelper> ticketsHelperProvider) {
    return new HeartbeatAboutActivity_MembersInjector(heartbeatPreferencesProvider, ticketsDatabaseProvider, ticketsHelperProvider);
  }

  @Override
  public void injectMembers(HeartbeatAboutActivity instance) {
    injectHeartbeatPreferences(instance, heartbeatPreferencesProvider.get());
    injectTicketsDatabase(instance, ticketsDatabaseProvider.get());
    injectTicketsHelper(instance, ticketsHelperProvider.get());
  }

  public static void injectHeartbeatPreferences(HeartbeatAboutActivity instance,
      HeartbeatPreferences heartbeatPreferences) {
    // This writes the field directly, so the field must stay visible outside the activity; making
    // it private in HeartbeatAboutActivity stops this class from compiling.
    instance.heartbeatPreferences = heartbeatPreferences;
  }

  public static void injectTicketsDatabase(HeartbeatAboutActivity instance,
      TicketsDatabaseSource ticketsDatabase) {
    instance.ticketsDatabase = ticketsDatabase;
  }

  public static void injectTicketsHelper(HeartbeatAboutActivity instance,
      TicketsHelper ticketsHelper) {
    instance.ticketsHelper = ticketsHelper;
  }
}
