/*
 * Drives four separate features under Robolectric: a ticket's coverage list leading to its map,
 * the discount code dialog across recreation, card expiry by month, and the readiness answer of
 * GooglePayHelper. TicketsTestSupport supplies the app, the ticket store and the idleUntil helper,
 * and useStandIn runs once before any test of the class. Routes added to TicketRoutes and the
 * PaymentsClient readiness flag are shared static state. tearDown therefore resets both after
 * every test, so no test depends on the order tests run in.
 */
package com.fensanix.features.coverage

import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.cards.api.PaymentMethodCard
import com.fensanix.features.checkout.api.CardType
import com.fensanix.features.checkout.ui.dialog.DiscountCodeDialogFragment
import com.fensanix.features.coverage.ui.activity.CoverageListActivity
import com.fensanix.features.coverage.ui.activity.CoverageMapActivity
import com.fensanix.features.tickets.TicketsTestSupport
import com.fensanix.features.tickets.TicketsTestSupport.activeTicket
import com.fensanix.features.tickets.TicketsTestSupport.app
import com.fensanix.features.tickets.TicketsTestSupport.idleUntil
import com.fensanix.features.tickets.TicketsTestSupport.store
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity
import com.fensanix.puffin.R
import com.fensanix.puffin.util.GooglePayHelper
import com.fensanix.puffin.util.HeartbeatPreferences
import com.fensanix.user.signInAsTheStandInUser
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.wallet.PaymentsClient
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.api.TicketRoutes

/** The coverage list and map of a ticket, the discount code dialog, stored cards' expiry and Google Pay readiness. */
@RunWith(RobolectricTestRunner::class)
class CoverageAndPaymentsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            TicketsTestSupport.useStandIn()
        }
    }

    @After
    fun tearDown() {
        TicketRoutes.clear()
        PaymentsClient.setReadyToPay(false)
    }

    @Test
    fun ticketCoveragesAreListedAndTheirAreaDrawn() {
        HeartbeatPreferences(app).recordRefreshDate(DateTime.now())
        signInAsTheStandInUser()
        // Ticket t1 is written both to the local store and to TicketRoutes for the user, valid
        // from now until a day later, so the screen's local copy and the server's answer describe
        // the same ticket.
        store(activeTicket("t1", 24, 600))
        TicketRoutes.addTicket(TicketsTestSupport.USER, "t1", DateTime.now().toString(), DateTime.now().plusDays(1).toString())
        val ticket = Robolectric.buildActivity(ViewSingleTicketActivity::class.java,
            Intent(app, ViewSingleTicketActivity::class.java).putExtra(ViewSingleTicketActivity.EXTRA_TICKET_ID, "t1")).setup().get()
        ticket.findViewById<android.view.View>(R.id.ticket_coverages).performClick()

        // The click on ticket_coverages only records the started intent; building
        // CoverageListActivity from shadowOf(ticket).nextStartedActivity carries that intent's
        // extras into the list.
        val list = Robolectric.buildActivity(CoverageListActivity::class.java, shadowOf(ticket).nextStartedActivity).setup().get()
        val recycler = list.findViewById<RecyclerView>(R.id.recycler)
        // Rows arrive asynchronously, so the first row is read only once the recycler has at least
        // one child.
        idleUntil { recycler.childCount > 0 }
        val row = recycler.getChildAt(0)
        assertEquals("Zone A", row.findViewById<android.widget.TextView>(R.id.coverages_label).text.toString())
        row.performClick()

        val mapIntent = shadowOf(list).nextStartedActivity
        assertEquals(CoverageMapActivity::class.java.name, mapIntent.component!!.className)
        val map = Robolectric.buildActivity(CoverageMapActivity::class.java, mapIntent).setup().get()
        var googleMap: GoogleMap? = null
        // getMapAsync is called on every pass because the fragment may not exist yet on early
        // passes; the callback stores the map, and the loop ends once a polygon is drawn.
        idleUntil {
            (map.supportFragmentManager.findFragmentById(R.id.map_holder) as? SupportMapFragment)?.getMapAsync { googleMap = it }
            googleMap?.polygons?.isNotEmpty() == true
        }
        // single() throws if more than one polygon is drawn, so this also checks that the area is
        // drawn exactly once.
        assertEquals(5, googleMap!!.polygons.single().points.size)
        assertEquals("Zone A", map.title)
    }

    @Test
    fun discountDialogPassesOnlyATypedCode() {
        // The theme is set on the activity before setup(), so it applies when the activity is
        // created and the dialog inflates its views.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(com.fensanix.R.style.AppTheme) }.setup()
        DiscountCodeDialogFragment.newInstance("SAVE10").show(host.get().supportFragmentManager, "discount")
        ShadowLooper.idleMainLooper()
        // the open dialog is made again when the screen is recreated (rotation)
        host.recreate()
        val codes = mutableListOf<String>()
        // The callback is set on the fragment found after recreation, because recreate() restores
        // a new fragment instance in place of the one shown before.
        val dialog = (host.get().supportFragmentManager.findFragmentByTag("discount") as DiscountCodeDialogFragment).apply { callback = { codes += it } }
        val input = dialog.requireView().findViewById<EditText>(R.id.discount_input)
        // The prefilled code must still be in the field after the recreation.
        assertEquals("SAVE10", input.text.toString())

        // An empty field must not reach the callback; only the non-empty WELCOME is passed on,
        // exactly once.
        input.setText("")
        dialog.requireView().findViewById<android.view.View>(R.id.button_positive).performClick()
        assertTrue(codes.isEmpty())
        input.setText("WELCOME")
        dialog.requireView().findViewById<android.view.View>(R.id.button_positive).performClick()
        assertEquals(listOf("WELCOME"), codes)
    }

    @Test
    fun cardExpiringThisMonthIsNotExpired() {
        // Builds a card that expires in the given month; only the month and year of the date are
        // used.
        fun card(month: LocalDate) = PaymentMethodCard("c1", "tok", CardType.VISA, month.monthOfYear, month.year, "4242", "stripe")
        // With the current month as expiry the card is still valid; one month back it is expired,
        // even though that date has only just ended.
        assertFalse(card(LocalDate.now()).isExpired())
        assertTrue(card(LocalDate.now().minusMonths(1)).isExpired())
    }

    @Test
    fun googlePayAnswersNotReadyUnlessTheStandInIsSetReady() {
        val answers = mutableListOf<Boolean>()
        // The first query runs before the ready flag is set and must answer false, the second
        // after it and must answer true. idleMainLooper runs any posted callbacks before the list
        // is compared, and the list order shows the answers arrive in call order.
        GooglePayHelper.isGooglePayAvailable(app) { answers += it }
        PaymentsClient.setReadyToPay(true)
        GooglePayHelper.isGooglePayAvailable(app) { answers += it }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false, true), answers)
    }
}
