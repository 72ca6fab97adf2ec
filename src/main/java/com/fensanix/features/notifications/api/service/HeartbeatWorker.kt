/*
 * Schedules and runs a one-time job that posts the heartbeat notification.
 * scheduleHeartbeatNotification takes the disable time from JobServiceUtils, delays the job to an
 * hour before it (or to that time if less than an hour is left), and replaces any pending request.
 * doWork reads the time again when it runs, so a changed or missing time is used rather than the
 * one present at scheduling. Unlike ExpiredTicketWorker, it keeps no record of sent notifications,
 * so every run that passes the check posts one.
 */
package com.fensanix.features.notifications.api.service

import android.content.Context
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
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Minutes

class HeartbeatWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    companion object {
        private const val HEARTBEAT_NOTIFICATION_JOB = "heartbeat-notification-job"

        /**
         * Seconds taken off the delay when more than an hour remains.
         */
        private const val TOLERANCE = 3600

        @JvmStatic
        fun scheduleHeartbeatNotification(context: Context) {
            val timeToDisable = JobServiceUtils.getTimeForHeartbeatDisable(context) ?: return

            // For example, a disable time 3 hours away gives 10800 s, minus 3600 gives 7200 s. 30
            // minutes away gives 1800 s, unchanged. A past time gives 0.
            var schedule = Minutes.minutesBetween(DateTime(), timeToDisable).minutes.coerceAtLeast(0) * 60
            if (schedule > TOLERANCE) schedule -= TOLERANCE

            val constraints: Constraints = Constraints.Builder()
                .build()
            val request: OneTimeWorkRequest = OneTimeWorkRequestBuilder<HeartbeatWorker>()
                .addTag(HEARTBEAT_NOTIFICATION_JOB)
                .keepResultsForAtLeast(1, TimeUnit.HOURS)
                .setInitialDelay(schedule.toLong(), TimeUnit.SECONDS)
                .setConstraints(constraints).build()

            WorkManager.getInstance(context)
                .enqueueUniqueWork(HEARTBEAT_NOTIFICATION_JOB, ExistingWorkPolicy.REPLACE, request)
        }


        @JvmStatic
        fun cancelHeartbeatNotification(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(HEARTBEAT_NOTIFICATION_JOB)
        }
    }

    override suspend fun doWork(): Result {
        // With no disable time the run fails and nothing is posted.
        val timeToDisable = JobServiceUtils.getTimeForHeartbeatDisable(applicationContext) ?: return Result.failure()
        val now = DateTime()

        // The value is negative while the disable time is still ahead, so the notification goes
        // out from then until 60 minutes after that time.
        if (Minutes.minutesBetween(timeToDisable, now).minutes <= 60) {
            // Disabled notifications still count as success, so the run is treated as finished.
            if (!NotificationManagerCompat.from(applicationContext).areNotificationsEnabled()) return Result.success()
            TicketNotificationUtils.sendHeartbeatNotification(applicationContext)
        }

        return Result.success()
    }
}
