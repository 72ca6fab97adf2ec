/*
 * Schedules a one-time background job that posts a "ticket will expire" notification, and runs
 * that job. scheduleExpiredTicketNotification takes the ticket that JobServiceUtils picks, works
 * out a delay from its expiry and enqueues unique work that replaces any pending request. When the
 * job runs, doWork reads the ticket again and skips it if its id is already in
 * TicketsDatabaseSource's notified list. Otherwise it records the ticket and posts the
 * notification if the ticket is close enough to expiry and notifications are enabled.
 */
package com.fensanix.features.notifications.api.service

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.fensanix.features.notifications.api.JobServiceUtils
import com.fensanix.features.notifications.api.TicketNotificationUtils
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.puffin.di.puffinComponent
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Minutes

class ExpiredTicketWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    companion object {
        private const val EXPIRED_TICKET_JOB = "expired-ticket-job"

        private val TAG = ExpiredTicketWorker::class.java.simpleName
        /**
         * Seconds taken off the delay, so that a ticket with more than an hour left is handled an
         * hour before it expires.
         */
        private const val TOLERANCE = 3600

        @JvmStatic
        fun scheduleExpiredTicketNotification(context: Context) {
            val ticket = JobServiceUtils.getTicketForNotification(context) ?: return
            val expiry = ticket.expiry.withZone(DateTimeZone.getDefault())

            // Whole minutes until expiry, clamped at 0 and turned into seconds. For example, 90
            // minutes left gives 5400 s, minus 3600 gives 1800 s. With 45 minutes left, 2700 s is
            // kept, so the job runs at expiry. A past expiry gives 0, so it runs at once.
            var schedule = Minutes.minutesBetween(DateTime(), expiry).minutes.coerceAtLeast(0) * 60
            if (schedule > TOLERANCE) schedule -= TOLERANCE

            val constraints: Constraints = Constraints.Builder()
                .build()
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<ExpiredTicketWorker>()
                .addTag(EXPIRED_TICKET_JOB)
                .setInitialDelay(schedule.toLong(), TimeUnit.SECONDS)
                .keepResultsForAtLeast(1, TimeUnit.HOURS)
                .setConstraints(constraints)
                .build()

            // With REPLACE, each call cancels any still-pending request under this unique name.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(EXPIRED_TICKET_JOB, ExistingWorkPolicy.REPLACE, request)
        }

        @JvmStatic
        fun cancelExpiredTicketNotification(context: Context) {
            // Works because the same string is added as the request's tag.
            WorkManager.getInstance(context).cancelAllWorkByTag(EXPIRED_TICKET_JOB)
        }
    }

    override suspend fun doWork(): Result {
        val ticket = JobServiceUtils.getTicketForNotification(applicationContext) ?: return Result.failure()

        val dataSource: TicketsDatabaseSource = applicationContext.puffinComponent().ticketsDataSource()
        // Each entry is a pair whose first item is a ticket id. A match means this ticket was
        // already handled.
        for (idAndExpiry in dataSource.notifiedTickets) {
            if (idAndExpiry.first == ticket.id) {
                Log.d(TAG, "already notified for this ticket")
                return Result.failure()
            }
        }

        val expiry = ticket.expiry.withZone(DateTimeZone.getDefault())
        val id = ticket.id

        // Saved before the time and permission checks, so a ticket is marked as notified even when
        // no notification is shown.
        dataSource.saveNotifiedTicket(id, expiry)

        val now = DateTime()

        // minutesBetween(expiry, now) is negative before expiry, so any run up to 60 minutes after
        // expiry posts the notification.
        if (Minutes.minutesBetween(expiry, now).minutes <= 1 * 60) {
            if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) return Result.failure()
            Log.d(TAG, "sendTicketExpiryNotification checks complete, show notification")
            TicketNotificationUtils.sendTicketWillExpireNotification(applicationContext)
        }

        return Result.success()
    }
}
