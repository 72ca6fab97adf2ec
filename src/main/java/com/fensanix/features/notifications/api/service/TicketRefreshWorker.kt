/*
 * Keeps stored tickets and permits in step with the API through periodic work every 12 hours that
 * needs a connected network. Its dependencies are injected in init through the puffin component,
 * and doWork uses them. doWork stops the periodic work when the user is logged out or has no
 * tickets. On success it filters the tickets, saves them with the permits, notes the refresh in
 * HeartbeatPreferences, and reschedules HeartbeatWorker and ExpiredTicketWorker. A 401 response
 * tears down the UI modules and stops refreshing.
 */
package com.fensanix.features.notifications.api.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fensanix.api.ApiResponse
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.api.UserTicket
import com.fensanix.features.tickets.api.helpers.TicketsApiService
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.framework.frameworkComponent
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import com.fensanix.puffin.util.HeartbeatPreferences
import com.fensanix.puffin.util.VerificationUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.joda.time.DateTime

/**
 * Periodically refreshes ticket and permit data with the API.
 */
class TicketRefreshWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    @Inject
    lateinit var service: TicketsApiService
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var ticketsDatabase: TicketsDatabaseSource
    @Inject
    lateinit var heartbeatPreferences: HeartbeatPreferences

    private val serviceScope: CoroutineScope

    companion object {
        private const val PERIOD: Long = 12
        private const val TOLERANCE: Long = 2
        private const val HEARTBEAT_JOB = "heartbeat-job"

        @JvmStatic
        fun wakeUpAndRefreshTickets(context: Context) {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            // A 12-hour repeat interval with a 15-minute flex, so each run falls in the last 15
            // minutes of its period.
            val request = PeriodicWorkRequestBuilder<TicketRefreshWorker>(PERIOD, TimeUnit.HOURS, 15L, TimeUnit.MINUTES)
                .addTag(HEARTBEAT_JOB)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(HEARTBEAT_JOB, ExistingPeriodicWorkPolicy.REPLACE, request)
        }

        @JvmStatic
        fun logoutUser(context: Context) {
            // Refreshes the home-screen widgets, then calls tearDown on every UI module the
            // framework component returns.
            PuffinWidgetUtils.updateWidgets(context)
            context.frameworkComponent().uiModules().forEach { it.tearDown() }
        }

        @JvmStatic
        fun cancelTicketsRefresh(context: Context) {
            // The unique work name is also added as the tag, so this cancels the periodic request.
            WorkManager.getInstance(context).cancelAllWorkByTag(HEARTBEAT_JOB)
        }
    }

    // we don't have a scope in a CoroutineWorker, so make one up
    init {
        val component = appContext.puffinComponent()
        component.inject(this)
        // The worker's coroutine context plus a new Job. Cancelling that Job stops only the
        // coroutines started in this scope.
        serviceScope = CoroutineScope(coroutineContext + Job())
    }

    override suspend fun doWork(): Result {
        // Returns success, not failure, so WorkManager does not retry after the refresh is
        // cancelled.
        if (!userRepository.isLoggedIn() || !ticketsDatabase.userHasTickets()) {
            cancelTicketsRefresh(applicationContext)
            return Result.success()
        }

        when (val response = service.getTickets()) {
            is ApiResponse.Success -> {
                // Missing embeds count as an empty list, which leads to the refresh being
                // cancelled below.
                val tickets = VerificationUtils.getSupportedTickets(response.data.embeds?.userTickets ?: arrayListOf<UserTicket>())
                heartbeatPreferences.recordRefreshDate(DateTime())
                heartbeatPreferences.setDatabaseCleared(false)
                ticketsDatabase.saveTickets(tickets)
                (service.getPermits() as? ApiResponse.Success)?.data?.embeds?.let { ticketsDatabase.savePermits(it.permits) }

                // no supported tickets left, so stop refreshing
                if (tickets.isEmpty()) {
                    // This only stops future refreshes; the notification jobs below are still
                    // scheduled.
                    cancelTicketsRefresh(applicationContext)
                }
                // Called after saveTickets. Each uses REPLACE, so earlier pending notification
                // jobs are replaced.
                HeartbeatWorker.scheduleHeartbeatNotification(applicationContext)
                ExpiredTicketWorker.scheduleExpiredTicketNotification(applicationContext)
            }
            is ApiResponse.Error -> {
                // Only a 401 logs the user out. Other errors leave the periodic work running for
                // the next period.
                if (response.code == 401) {
                    logoutUser(applicationContext)
                    cancelTicketsRefresh(applicationContext)
                }
            }
            else -> {}
        }

        // Every path that reaches here returns success, so a failed fetch waits for the next
        // period rather than being retried.
        return Result.success()
    }


}
