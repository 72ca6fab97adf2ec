/*
 * Builds the ticketing features' collaborators and hands them out, calling their factories by hand
 * with the constructor's context and FrameworkComponent's Retrofit. Long-lived objects are lazy
 * properties, created once on first read. Heartbeat preferences, the tickets helper, the
 * verification helper and the coverage component are made anew on every call. inject fills a
 * TicketRefreshWorker's fields from these same objects. The companion's instance must be assigned
 * before Context.puffinComponent() or any other reader uses it.
 */
package com.fensanix.puffin.di

import android.content.Context
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.coverage.di.CoverageComponent
import com.fensanix.features.notifications.api.preferences.NotificationPreferences
import com.fensanix.features.notifications.api.preferences.NotificationPreferences_Factory
import com.fensanix.features.notifications.api.service.TicketRefreshWorker
import com.fensanix.features.notifications.di.NotificationsUiModule
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider_Factory
import com.fensanix.features.notifications.api.service.TicketRefreshWorker_MembersInjector
import com.fensanix.features.tickets.api.helpers.TicketsApiService
import com.fensanix.features.tickets.api.helpers.TicketsHelper
import com.fensanix.features.tickets.api.helpers.TicketsHelper_Factory
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.di.TicketsUiModule_Factory
import com.fensanix.features.verification.api.helpers.VerificationHelper
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.puffin.util.HeartbeatPreferences
import com.fensanix.puffin.util.HeartbeatPreferences_Factory
import com.fensanix.user.di.UserComponent

/** The ticketing features' objects (hand-written component; one instance for the app). */
class PuffinComponent(val context: Context, val framework: FrameworkComponent) {
    val module = PuffinModule()

    /**
     * Lazy properties use Kotlin's default synchronized mode, so concurrent first reads still
     * create only one object each.
     */
    val ticketsUiModule: TicketsUiModule by lazy { TicketsUiModule_Factory.newInstance(context) }
    val ticketsApiService: TicketsApiService by lazy { framework.retrofit.create(TicketsApiService::class.java) }
    private val ticketsDatabaseSource by lazy { TicketsDatabaseSource(context) }
    private val notificationPreferences by lazy { NotificationPreferences_Factory.newInstance(context) }
    val notificationsUiModule: NotificationsUiModule by lazy {
        PuffinModule_ProvidesNotificationsUiModuleFactory.providesNotificationsUiModule(
            module, context, NotificationPreferencesProvider_Factory.newInstance(notificationPreferences)
        )
    }

    fun ticketsUiModule(): TicketsUiModule = ticketsUiModule

    fun ticketsDataSource(): TicketsDatabaseSource = ticketsDatabaseSource

    fun notificationPreferences(): NotificationPreferences = notificationPreferences

    /**
     * Reads UserComponent.instance, so that component must already be assigned.
     */
    fun userRepository(): UserRepository = UserComponent.instance.userRepository

    fun heartbeatPreferences(): HeartbeatPreferences = HeartbeatPreferences_Factory.newInstance(context)

    fun ticketsHelper(): TicketsHelper = TicketsHelper_Factory.newInstance(ticketsApiService)

    fun verificationHelper() = VerificationHelper()

    fun coverageComponent() = CoverageComponent(this)

    /**
     * The worker gets the very ticketsApiService and ticketsDatabaseSource held here, but a fresh
     * HeartbeatPreferences from heartbeatPreferences().
     */
    fun inject(worker: TicketRefreshWorker) {
        TicketRefreshWorker_MembersInjector.injectService(worker, ticketsApiService)
        TicketRefreshWorker_MembersInjector.injectTicketsDatabase(worker, ticketsDataSource())
        TicketRefreshWorker_MembersInjector.injectHeartbeatPreferences(worker, heartbeatPreferences())
        TicketRefreshWorker_MembersInjector.injectUserRepository(worker, userRepository())
    }

    companion object {
        lateinit var instance: PuffinComponent
    }
}
