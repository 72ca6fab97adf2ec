/*
 * Robolectric tests of the tickets feature on the puffin app. Workers are run directly through
 * doWork inside runBlocking, and screens are built with Robolectric. TicketRoutes holds the
 * tickets the server returns for USER, while shared setup, stored tickets, notifications and
 * worker parameters come from TicketsTestSupport. Each test starts after settle() and ends by
 * clearing the routes and restoring the Joda clock, since some tests shift time.
 */
package com.fensanix.features.tickets

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker.Result
import com.fensanix.features.notifications.api.service.ExpiredTicketWorker
import com.fensanix.features.notifications.api.service.HeartbeatWorker
import com.fensanix.features.notifications.api.service.TicketRefreshWorker
import com.fensanix.features.tickets.TicketsTestSupport.activeTicket
import com.fensanix.features.tickets.TicketsTestSupport.app
import com.fensanix.features.tickets.TicketsTestSupport.idleUntil
import com.fensanix.features.tickets.TicketsTestSupport.notifications
import com.fensanix.features.tickets.TicketsTestSupport.USER
import com.fensanix.features.tickets.TicketsTestSupport.store
import com.fensanix.features.tickets.TicketsTestSupport.workerParameters
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity.Companion.EXTRA_TICKET_ID
import com.fensanix.features.tickets.ui.activity.ExpiredTicketActivity
import com.fensanix.features.tickets.ui.activity.HeartbeatAboutActivity
import com.fensanix.features.tickets.ui.activity.MyTicketListActivity
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity
import com.fensanix.puffin.R
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.di.startPuffin
import com.fensanix.puffin.util.HeartbeatPreferences
import com.fensanix.user.signInAsTheStandInUser
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.api.TicketRoutes

/** Ticket refresh, expiry and heartbeat notifications, the ticket screens and the legacy migration. */
@RunWith(RobolectricTestRunner::class)
class TicketsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Called once for the class, before any test.
            TicketsTestSupport.useStandIn()
        }
    }

    @Before
    fun settle() = TicketsTestSupport.settle()

    @After
    fun tearDown() {
        // Tickets added to the routes by one test would otherwise be served to the next.
        TicketRoutes.clear()
        // Undoes setCurrentMillisOffset and any other clock change a test made.
        DateTimeUtils.setCurrentMillisSystem()
    }

    /**
     * Looked up from the component on every access rather than kept in a field.
     */
    private val tickets get() = app.puffinComponent().ticketsDataSource()

    @Test
    fun refreshWorkerStoresTheStandInsTickets() {
        signInAsTheStandInUser()
        // The stored "old" ticket is absent after the refresh, so the stored list ends up matching
        // only what the server returned.
        store(activeTicket("old", 24, 60))
        TicketRoutes.addTicket(USER, "t1", null, DateTime.now().plusDays(2).toString())

        assertEquals(Result.success(), runBlocking { TicketRefreshWorker(app, workerParameters()).doWork() })

        assertEquals(listOf("t1"), tickets.getTickets(true).map { it.id })
        // A successful refresh also records the heartbeat's refresh date.
        assertNotNull(HeartbeatPreferences(app).lastRefreshDate)
    }

    @Test
    fun myTicketsListsTheTicketsFetchedOnOpenAndEachOpensItsTicket() {
        signInAsTheStandInUser()
        TicketRoutes.addTicket(USER, "t1", null, DateTime.now().plusDays(2).toString())
        TicketRoutes.addTicket(USER, "t2", DateTime.now().toString(), DateTime.now().plusDays(1).toString())
        val intent = app.puffinComponent().ticketsUiModule().createTicketingIntent(app)
        val list = Robolectric.buildActivity(MyTicketListActivity::class.java, intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.tickets)
        // The screen fetches from the server when opened, so the two rows only appear after that
        // call.
        idleUntil { rows.childCount == 2 }

        // The fetched tickets are also stored, in the order t1, t2.
        assertEquals(listOf("t1", "t2"), tickets.getTickets(true).map { it.id })
        assertFalse(list.findViewById<TextView>(R.id.ticket_notice).isShown)
        assertEquals("Zone A", rows.getChildAt(1).findViewById<TextView>(R.id.ticket_name).text.toString())
        // Each click starts one activity and nextStartedActivity consumes it, so every check sees
        // its own click's intent.
        for ((row, id) in listOf(1 to "t2", 0 to "t1")) {
            rows.getChildAt(row).performClick()
            assertEquals(id, shadowOf(list).nextStartedActivity.getStringExtra(EXTRA_TICKET_ID))
        }
    }

    @Test
    fun myTicketsSignedOutOrRefusedListsNothing() {
        // Nobody is signed in here, so the stored ticket is not listed and the notice shows
        // ticket_none.
        store(activeTicket("old", 24, 600))
        var list = Robolectric.buildActivity(MyTicketListActivity::class.java).setup().get()
        assertEquals(0, list.findViewById<RecyclerView>(R.id.tickets).adapter!!.itemCount)
        assertEquals(app.getString(R.string.ticket_none), list.findViewById<TextView>(R.id.ticket_notice).text.toString())

        // a token the API refuses signs the user out, as the ticket refresh does
        val users = app.puffinComponent().userRepository()
        // The server refuses this token; opening the list must then sign the user out and list
        // nothing.
        users.saveLogin(UserRepository.User("user-1", "stale-token"))
        list = Robolectric.buildActivity(MyTicketListActivity::class.java).setup().get()
        idleUntil { !users.isLoggedIn() }
        assertFalse(users.isLoggedIn())
        assertEquals(0, list.findViewById<RecyclerView>(R.id.tickets).adapter!!.itemCount)
    }

    @Test
    fun expiryNotificationTapShowsItsOwnTicketUntilItExpires() {
        // the notified ticket (valid 72 hours) is not the one that expires first
        store(activeTicket("short", 24, 10), activeTicket("long", 72, 30))

        // One run posts exactly one notification.
        assertEquals(Result.success(), runBlocking { ExpiredTicketWorker(app, workerParameters()).doWork() })
        val notification = notifications().single()
        assertEquals(app.getString(R.string.notification_ticket_will_expire_title), shadowOf(notification).contentTitle)
        // notified once per ticket
        assertEquals(Result.failure(), runBlocking { ExpiredTicketWorker(app, workerParameters()).doWork() })

        // savedIntent is the intent inside the notification's PendingIntent; the list screen built
        // with it forwards straight to the notified ticket.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MyTicketListActivity::class.java.name, tap.component!!.className)
        var list = Robolectric.buildActivity(MyTicketListActivity::class.java, tap).setup().get()
        assertEquals("long", shadowOf(list).nextStartedActivity.getStringExtra(EXTRA_TICKET_ID))

        // 31 minutes is past the 30 that activeTicket was given for "long".
        DateTimeUtils.setCurrentMillisOffset(31 * 60 * 1000L) // the user taps after the ticket expired
        list = Robolectric.buildActivity(MyTicketListActivity::class.java, tap).setup().get()
        // After expiry, the same tap opens ExpiredTicketActivity instead of the ticket.
        assertEquals(ExpiredTicketActivity::class.java.name, shadowOf(list).nextStartedActivity.component!!.className)
    }

    @Test
    fun shortTicketGetsNoExpiryNotification() {
        // 71 hours, one under the 72 of the notified ticket in the expiry test, gets failure and
        // no notification.
        store(activeTicket("short", 71, 30))

        assertEquals(Result.failure(), runBlocking { ExpiredTicketWorker(app, workerParameters()).doWork() })
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun heartbeatNotificationOnlyAfterARefresh() {
        store(activeTicket("t", 24, 600))
        // With no refresh date recorded, the worker reports failure and posts nothing.
        assertEquals(Result.failure(), runBlocking { HeartbeatWorker(app, workerParameters()).doWork() })
        assertTrue(notifications().isEmpty())

        // A refresh 30 minutes short of three days ago is enough for the worker to succeed and
        // post the heartbeat notification.
        HeartbeatPreferences(app).recordRefreshDate(DateTime.now().minusDays(3).plusMinutes(30))
        assertEquals(Result.success(), runBlocking { HeartbeatWorker(app, workerParameters()).doWork() })
        assertEquals(app.getString(R.string.notification_heartbeat_title), shadowOf(notifications().single()).contentTitle)
    }

    @Test
    fun heartbeatRules() {
        val heartbeat = HeartbeatPreferences(app)
        // With no refresh date, all three checks are false.
        assertFalse(heartbeat.warnUser() || heartbeat.disableTravel() || heartbeat.timeTravel())
        heartbeat.recordRefreshDate(DateTime.now().minusMinutes(10))
        // Ten minutes after a refresh, warnUser already holds, while disableTravel only holds at
        // three days.
        assertTrue(heartbeat.warnUser())
        assertFalse(heartbeat.disableTravel())
        heartbeat.recordRefreshDate(DateTime.now().minusDays(3))
        assertTrue(heartbeat.disableTravel())
        heartbeat.recordRefreshDate(DateTime.now().plusHours(1))
        // A refresh date in the future sets timeTravel.
        assertTrue(heartbeat.timeTravel())
    }

    @Test
    fun successfulApiCallRecordsTheHeartbeat() {
        val heartbeat = HeartbeatPreferences(app)
        signInAsTheStandInUser()
        // Any successful tickets call, here with an empty callback, must record the refresh date.
        app.puffinComponent().ticketsHelper().getTickets(app, {}, null, null)
        idleUntil { heartbeat.lastRefreshDate != null }
        // Right after that call, warnUser is false.
        assertFalse(heartbeat.warnUser())
        assertNotNull(heartbeat.lastRefreshDate)
    }

    @Test
    fun heartbeatScreenShowsTheStatusAndRefreshes() {
        signInAsTheStandInUser()
        HeartbeatPreferences(app).recordRefreshDate(DateTime.now().minusHours(2))
        TicketRoutes.addTicket(USER, "t1", null, DateTime.now().plusDays(2).toString())
        val screen = Robolectric.buildActivity(HeartbeatAboutActivity::class.java).setup().get()
        val title = screen.findViewById<TextView>(R.id.heartbeat_title)
        val icon = screen.findViewById<ImageView>(R.id.heartbeat_status_icon)
        // Two hours is shown in words, with the icon marked as connection unavailable.
        assertEquals("Refreshed 2 hours ago", title.text.toString())
        assertEquals(app.getString(R.string.content_description_heartbeat_connection_unavailable), icon.contentDescription)

        screen.findViewById<android.view.View>(R.id.refresh_heartbeat_button).performClick()
        // The refresh button fetches and stores t1; the title and icon then switch to refreshed
        // now and connection ok.
        idleUntil { tickets.getTickets(true).isNotEmpty() }

        assertEquals(listOf("t1"), tickets.getTickets(true).map { it.id })
        assertEquals(app.getString(R.string.heartbeat_refreshed_now), title.text.toString())
        assertEquals(app.getString(R.string.content_description_heartbeat_connection_ok), icon.contentDescription)
    }

    @Test
    fun legacyTicketIsMigratedAtStart() {
        // mkdirs is needed because the databases folder may not exist yet.
        val file = app.getDatabasePath("ticketDB.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            javaClass.getResourceAsStream("/legacy_tickets.sql")!!.bufferedReader().readText().split(";").filter { it.isNotBlank() }.forEach(db::execSQL)
        }

        // Starting the app moves the legacy ticket into the current store and deletes the old
        // database file.
        startPuffin(app)

        assertFalse(file.exists())
        val ticket = tickets.getTickets(true).single()
        assertEquals("legacy-1", ticket.id)
        assertEquals("Zone A", ticket.embeds.coverage!!.name)
    }

    @Test
    fun ticketScreenShowsAStoredTicketUnlessTheHeartbeatIsTooOld() {
        HeartbeatPreferences(app).recordRefreshDate(DateTime.now())
        store(activeTicket("t1", 24, 600).let {
            // The same ticket rebuilt as a UserTicket so that it carries the passenger text "2
            // adults".
            com.fensanix.features.tickets.api.UserTicket(it.id, it.expiry, it.activationDate, it.purchaseDate, 450, 1, 1, "2 adults")
        })
        val open = Intent(app, ViewSingleTicketActivity::class.java).putExtra(EXTRA_TICKET_ID, "t1")
        var screen = Robolectric.buildActivity(ViewSingleTicketActivity::class.java, open).setup().get()
        assertEquals("2 adults", screen.findViewById<TextView>(R.id.ticket_passengers).text.toString())
        // With a fresh heartbeat the ticket shows its passengers, and its expiry line starts with
        // the expires label.
        assertTrue(screen.findViewById<TextView>(R.id.ticket_expiry).text.startsWith(app.getString(R.string.activity_my_ticket_list_expiry_expires)))

        // Three days is the age at which heartbeatRules finds disableTravel true; the ticket
        // details are then hidden and the notice asks for a refresh.
        HeartbeatPreferences(app).recordRefreshDate(DateTime.now().minusDays(3))
        screen = Robolectric.buildActivity(ViewSingleTicketActivity::class.java, open).setup().get()
        assertFalse(screen.findViewById<android.view.View>(R.id.ticket_details).isShown)
        assertEquals(app.getString(R.string.ticket_heartbeat_refresh_needed), screen.findViewById<TextView>(R.id.ticket_notice).text.toString())
    }
}
