/*
 * Gathers the setup that the ticket tests share around one lazily started ApiStandIn. useStandIn
 * must run before the app starts so the api.url property is read. settle then waits for the app's
 * start-up HTTP calls to end and clears the heartbeat they record. The other helpers build
 * UserTicket values, save them through the ticket data source, make WorkerParameters so workers
 * can be run directly, and read the notifications posted through the shadowed NotificationManager.
 */
package com.fensanix.features.tickets

import android.app.Application
import androidx.work.Data
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.fensanix.features.tickets.api.UserTicket
import com.fensanix.framework.frameworkComponent
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.HeartbeatPreferences
import java.util.UUID
import java.util.concurrent.Executors
import org.joda.time.DateTime
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.api.ApiStandIn

/** What the ticket tests share: the API stand-in, the app, the stand-in's user, a stored ticket and worker parameters. */
object TicketsTestSupport {
    /**
     * The server is created only on first access, so a test that never calls useStandIn starts
     * none, and every later access reuses the same instance.
     */
    private val server: ApiStandIn by lazy { ApiStandIn.start() }

    /** Points the app (started after this) at the stand-in; the stand-in runs until the JVM ends. */
    fun useStandIn() {
        System.setProperty("api.url", server.url())
    }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the app's start calls to the stand-in to their end (each successful call records the heartbeat), then forgets that heartbeat. */
    fun settle() {
        val calls = app.frameworkComponent().okHttpClient.dispatcher
        // quietSince moves forward whenever a call is running or queued. The loop ends once 300 ms
        // pass with none, or at the 5000 ms cap. For example, if the last call ends 1200 ms in,
        // the loop stops at about 1500 ms.
        var quietSince = System.currentTimeMillis()
        val until = quietSince + 5000
        while (System.currentTimeMillis() < until && System.currentTimeMillis() - quietSince < 300) {
            ShadowLooper.idleMainLooper()
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) quietSince = System.currentTimeMillis()
            Thread.sleep(20)
        }
        // This runs however the loop ended, including at the cap with calls still pending.
        HeartbeatPreferences(app).clear()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        // Reaching the ten-second limit does not fail, so callers must check the condition again
        // themselves.
        while (!done() && System.currentTimeMillis() < until) ShadowLooper.idleMainLooper()
    }

    /** The stand-in's user (stubs/data/user/accounts.json), whom signInAsTheStandInUser signs in. */
    const val USER = "ada@example.com"

    /** An active ticket activated [hours] before its expiry, which is [expiresInMinutes] from now. */
    fun activeTicket(id: String, hours: Int, expiresInMinutes: Int): UserTicket {
        // With hours 2 and expiresInMinutes 30, the expiry is 30 minutes from now and the
        // activation is 90 minutes ago.
        val expiry = DateTime.now().plusMinutes(expiresInMinutes)
        return UserTicket(id, expiry, expiry.minusHours(hours), DateTime.now().minusDays(5), 450, 1, 1)
    }

    fun store(vararg tickets: UserTicket) = app.puffinComponent().ticketsDataSource().saveTickets(tickets.toList())

    /**
     * Each call makes a random id and two new single-thread executors. The two lambdas return
     * futures that nothing here completes.
     */
    fun workerParameters() = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 1, Executors.newSingleThreadExecutor(),
        WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), WorkerFactory.getDefaultWorkerFactory(),
        { _, _, _ -> SettableFuture.create() }, { _, _, _ -> SettableFuture.create() }
    )

    /**
     * Only notifications posted through the application's own NotificationManager are seen here.
     */
    fun notifications() = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
}
