/*
 * Fills four fields of an already created TicketRefreshWorker: a tickets API service, a tickets
 * database source, heartbeat preferences and a user repository. The caller builds the injector
 * once through create, passing one provider per dependency, and then calls injectMembers on each
 * worker instance. The static inject methods let code set a single field directly without going
 * through the providers.
 */
package com.fensanix.features.notifications.api.service;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.tickets.api.helpers.TicketsApiService;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.puffin.util.HeartbeatPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketRefreshWorker_MembersInjector implements MembersInjector<TicketRefreshWorker> {
  private final Provider<TicketsApiService> serviceProvider;

  private final Provider<TicketsDatabaseSource> ticketsDatabaseProvider;

  private final Provider<HeartbeatPreferences> heartbeatPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public TicketRefreshWorker_MembersInjector(Provider<TicketsApiService> serviceProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.serviceProvider = serviceProvider;
    this.ticketsDatabaseProvider = ticketsDatabaseProvider;
    this.heartbeatPreferencesProvider = heartbeatPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<TicketRefreshWorker> create(
      Provider<TicketsApiService> serviceProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new TicketRefreshWorker_MembersInjector(serviceProvider, ticketsDatabaseProvider, heartbeatPreferencesProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(TicketRefreshWorker instance) {
    // Each provider is asked once per call, in a fixed order: service, database, heartbeat, user
    // repository. The worker gets the object that get() returned at this moment, not the provider
    // itself.
    injectService(instance, serviceProvider.get());
    injectTicketsDatabase(instance, ticketsDatabaseProvider.get());
    injectHeartbeatPreferences(instance, heartbeatPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectService(TicketRefreshWorker instance, TicketsApiService service) {
    // Writes the field directly, so the worker's field must not be private and must be reachable
    // from this package. The argument is not checked, so a null passed here is stored as given.
    instance.service = service;
  }

  public static void injectTicketsDatabase(TicketRefreshWorker instance,
      TicketsDatabaseSource ticketsDatabase) {
    instance.ticketsDatabase = ticketsDatabase;
  }

  public static void injectHeartbeatPreferences(TicketRefreshWorker instance,
      HeartbeatPreferences heartbeatPreferences) {
    instance.heartbeatPreferences = heartbeatPreferences;
  }

  public static void injectUserRepository(TicketRefreshWorker instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
