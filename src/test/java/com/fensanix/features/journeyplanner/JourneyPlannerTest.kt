/*
 * Drives the journey planner through its screens. It opens the planner from the home screen's
 * navigation drawer, chooses an origin by place search and a destination by a long press on the
 * map, and sets a time in the date dialog. It then reads the plans list, pages through it, and
 * opens one plan's steps and map. Robolectric builds each activity from the intent the previous
 * screen started, and search results are handed back with receiveResult. Plans come from the
 * class's server rule through planApiService. Lists are laid out on a 480 by 2400 window so their
 * rows get view holders. Other tests check PlanUtils and the date dialogs without opening the
 * planner.
 */
package com.fensanix.features.journeyplanner

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.Stop
import com.fensanix.api.StopLinks
import com.fensanix.api.model.Link
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.journeyplanner.api.Leg
import com.fensanix.features.journeyplanner.api.LegLinks
import com.fensanix.features.journeyplanner.api.Plan
import com.fensanix.features.journeyplanner.api.PlanResponseEmbeds
import com.fensanix.features.journeyplanner.api.PlanResponseLinks
import com.fensanix.features.journeyplanner.api.SavedJourney
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlanActivity
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlansActivity
import com.fensanix.features.journeyplanner.ui.activity.SearchActivity
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanMapFragment
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType
import com.fensanix.features.journeyplanner.ui.legacy.PlanUtils
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog.Choice
import com.fensanix.features.lines.api.Line
import com.fensanix.moose.R
import com.fensanix.moose.ui.dialog.DateTimeSelectDialog
import com.fensanix.moose.di.MooseConstants
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.maps.SupportMapFragment
import java.util.Date
import kotlinx.coroutines.runBlocking
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.LngLatAlt
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiStandInRule

/** The journey planner's jobs: plan, place search, plan options, plan detail. */
@RunWith(RobolectricTestRunner::class)
class JourneyPlannerTest {
    companion object {
        /**
         * One server for the whole class, shared by every test and by fetchPlans, kept for the
         * class's lifetime.
         */
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    /** Runs the main looper until [done] holds (answers come from the stand-in on other threads; up to a minute under load). */
    private fun waitFor(done: () -> Boolean) {
        // Up to 3000 passes, each sleeping 20 ms, so about a minute plus idle time before failing.
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    /** Lays the screen out on a tall window, so that lists show all their rows. */
    private fun layOut(activity: Activity) = repeat(2) {
        shadowOf(Looper.getMainLooper()).idle()
        activity.window.decorView.run {
            // EXACTLY specs force the decor to 480 by 2400 px regardless of the default screen
            // size, so a RecyclerView binds rows up to that height.
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 2400)
        }
    }

    /**
     * Clicks the row at an adapter position, or the child view [id] within it. The activity is
     * laid out first so the holder exists; !! fails when the position has no bound holder.
     */
    private fun RecyclerView.clickRow(position: Int, id: Int? = null) {
        layOut(context as Activity)
        findViewHolderForAdapterPosition(position)!!.itemView.let { if (id == null) it else it.findViewById<View>(id) }.performClick()
    }

    /**
     * Reads one text per bound row. Positions without a holder or without that view are skipped
     * rather than failing, so the list can be compared while it is still loading.
     */
    private fun rowTexts(list: RecyclerView, id: Int) = (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }

    /** The stand-in's plans between two points of its network leaving at [time]. */
    private fun plansLink(time: DateTime) =
        "journey-planner/plans?origin=53.958,-1.093&destination=53.957,-1.070&date=" + android.net.Uri.encode(time.toString("yyyy-MM-dd'T'HH:mm:ssZ"))

    /**
     * Calls the API directly and casts the answer to Success, so any error answer fails with a
     * ClassCastException.
     */
    private fun fetchPlans(href: String): Hal<PlanResponseEmbeds, PlanResponseLinks> =
        runBlocking { (mooseComponent().planApiService.getPlan(href) as ApiResponse.Success).data }

    private fun openPlanner(): JourneyPlannerActivity {
        val home = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        // The drawer row is found by its title rather than a fixed position, and its bg child
        // takes the click.
        val position = home.menuItems().indexOfFirst { it.title(home) == home.getString(R.string.activity_journey_planner_menu_title) }
        home.drawerLayout.openDrawer(home.navigationList, false)
        // measure(0, 0) asks for UNSPECIFIED on both sides, and the fixed 600 by 2000 layout then
        // gives the list room to bind the planner's row.
        home.navigationList.run { measure(0, 0); layout(0, 0, 600, 2000) }
        home.navigationList.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(com.fensanix.R.id.bg).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(JourneyPlannerActivity::class.java.name, intent.component!!.className)
        // The planner is built from the same intent the drawer click started, then laid out so its
        // views have sizes.
        return Robolectric.buildActivity(JourneyPlannerActivity::class.java, intent).setup().get().also { layOut(it) }
    }

    @Test
    fun plansFromAPlaceToAPinAtAChosenTime() {
        val app = RuntimeEnvironment.getApplication()
        // The location permission is granted up front, so the location fix later in this test
        // reaches the planner.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val planner = openPlanner()
        assertEquals(planner.getString(R.string.activity_journey_planner_menu_title), planner.title)
        val mapView = planner.findViewById<View>(R.id.map)
        // Waits until the map fragment nested in the planner's first fragment has a view, before
        // any touch is sent to the map.
        waitFor { (planner.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments?.firstOrNull() as? SupportMapFragment)?.view != null }

        // From: the place search
        planner.findViewById<View>(R.id.from_edit_text_frame).performClick()
        // The search is started for a result. Clearing the queue keeps this intent from being read
        // later as the plans screen's intent, which peekNextStartedActivity waits for.
        val request = shadowOf(planner).nextStartedActivityForResult
        shadowOf(planner).clearNextStartedActivities()
        val search = Robolectric.buildActivity(SearchActivity::class.java, request.intent).setup().get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("station")
        val results = search.findViewById<RecyclerView>(R.id.stops)
        // Results arrive asynchronously, so the first row is clicked only once the adapter holds
        // results.
        waitFor { search.searchResultAdapter.searchResults.isNotEmpty() }
        results.clickRow(0)
        // Hands the search's result intent back to the planner with the original request intent,
        // as onActivityResult would receive it.
        shadowOf(planner).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(search).resultIntent)
        waitFor { planner.findViewById<TextView>(R.id.from_edit_text).text.toString() == "Station Road" }

        // To: a pin dropped on the map, taken as the destination
        val time = SystemClock.uptimeMillis()
        layOut(planner)
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 300f, 500f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300f, 500f, 0))
        // button_layout becomes visible once the pin is dropped; to_button then takes the pin as
        // the destination.
        waitFor { planner.findViewById<View>(R.id.button_layout).visibility == View.VISIBLE }
        planner.findViewById<View>(R.id.to_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(planner.getString(R.string.middle_of_nowhere), planner.findViewById<TextView>(R.id.to_edit_text).text.toString())

        // When: tomorrow at 09:30 in the date dialog
        planner.findViewById<View>(R.id.date_settings_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // right_arrow moves the day one step forward from today, which the plan_details text below
        // expects to be tomorrow.
        dialog.findViewById<View>(R.id.right_arrow)!!.performClick()
        dialog.findViewById<NumberPicker>(R.id.time_picker_hours)!!.value = 9
        dialog.findViewById<NumberPicker>(R.id.time_picker_minutes)!!.value = 30
        dialog.findViewById<Button>(R.id.done_button)!!.performClick()

        planner.findViewById<View>(R.id.find_journey).performClick()
        // The plans screen is started only after the planner has its answer, so this waits for the
        // started intent to appear.
        waitFor { shadowOf(planner).peekNextStartedActivity() != null }
        val plans = Robolectric.buildActivity(JourneyPlannerPlansActivity::class.java, shadowOf(planner).nextStartedActivity).setup().get()
        layOut(plans)
        // For a 09:30 departure the plans leave at 09:30 and 09:50.
        assertEquals(listOf("09:30", "09:50"), rowTexts(plans.findViewById(R.id.plans), R.id.plan_departure_time))
        assertEquals("Station Road", plans.findViewById<TextView>(R.id.plan_origin_title).text.toString())
        // The details join the choice, the date as d MMM yyyy and the time, e.g. Depart at
        // followed by tomorrow's date and 09:30.
        assertEquals("Depart at " + DateTime.now().plusDays(1).toString("d MMM yyyy") + ", 09:30", plans.findViewById<TextView>(R.id.plan_details).text.toString())

        // a location fix while the plans are shown leaves the chosen origin
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 53.959; longitude = -1.081 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Station Road", planner.findViewById<TextView>(R.id.from_edit_text).text.toString())
    }

    @Test
    fun aSearchTermWithNoMatchShowsOnlyTheFeedbackRow() {
        val planner = openPlanner()
        planner.findViewById<View>(R.id.to_edit_text_frame).performClick()
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(planner).nextStartedActivityForResult.intent).setup().get()
        search.findViewById<EditText>(R.id.search_edit_text).setText("zzz")
        // Waits for the clear button and for an adapter holding one item; with no results, that
        // single item is the feedback row, so the result list itself is empty.
        waitFor { search.findViewById<View>(R.id.clear_text_button).visibility == View.VISIBLE && search.searchResultAdapter.itemCount == 1 }
        assertTrue(search.searchResultAdapter.searchResults.isEmpty())
    }

    @Test
    fun theTermASearchOpensWithGivesWayToTheUsersText() {
        // getIntentWithSearchTerm prefills the field; after the user's edit, pause and resume must
        // not bring the intent's term back.
        val search = Robolectric.buildActivity(SearchActivity::class.java, SearchActivity.getIntentWithSearchTerm(RuntimeEnvironment.getApplication(), "station")).setup()
        val field = search.get().findViewById<EditText>(R.id.search_edit_text)
        assertEquals("station", field.text.toString())
        field.setText("high")
        search.pause().resume()
        assertEquals("high", field.text.toString())
    }

    @Test
    fun laterAndEarlierPagesShowMorePlans() {
        // Tomorrow at 08:00 with zero seconds and millis, so the plan times read as whole minutes
        // and lie in the future.
        val time = DateTime.now().plusDays(1).withTime(8, 0, 0, 0)
        val href = plansLink(time)
        val planner = openPlanner()
        // no saved journey: back to the planner's search
        val noJourney = Robolectric.buildActivity(JourneyPlannerPlansActivity::class.java, JourneyPlannerPlansActivity.getIntent(planner, fetchPlans(href), null, "Depart at 08:00", null)).setup().get()
        assertEquals(JourneyPlannerActivity::class.java.name, shadowOf(noJourney).nextStartedActivity.component!!.className)
        // A SavedJourney with the same href and the formatted date lets the screen page away from
        // 08:00.
        val intent = JourneyPlannerPlansActivity.getIntent(planner, fetchPlans(href), SavedJourney(href), "Depart at 08:00", time.toString("yyyy-MM-dd'T'HH:mm:ssZ"))
        val plans = Robolectric.buildActivity(JourneyPlannerPlansActivity::class.java, intent).setup().get()
        val list = plans.findViewById<RecyclerView>(R.id.plans)
        layOut(plans)
        assertEquals(listOf("08:00", "08:20"), rowTexts(list, R.id.plan_departure_time))

        // The last row's action asks for later plans and turns 08:00, 08:20 into 09:00, 09:20; the
        // first row's action then goes back a page each time, to 08:00 and then to 07:00.
        list.clickRow(list.adapter!!.itemCount - 1, R.id.action)
        // layOut runs in each poll, so newly loaded rows get view holders before rowTexts reads
        // them.
        waitFor { layOut(plans); rowTexts(list, R.id.plan_departure_time) == listOf("09:00", "09:20") }
        list.clickRow(0, R.id.action)
        waitFor { layOut(plans); rowTexts(list, R.id.plan_departure_time) == listOf("08:00", "08:20") }
        list.clickRow(0, R.id.action)
        waitFor { layOut(plans); rowTexts(list, R.id.plan_departure_time) == listOf("07:00", "07:20") }
    }

    @After
    fun noAdverts() { MooseConstants.advertView = { _, _, _ -> null } }

    @Test
    fun aPlanShowsItsStepsInTheListAndItsLegsOnTheMap() {
        val href = plansLink(DateTime.now().plusDays(1).withTime(8, 0, 0, 0))
        // Each advert is a 1x1 view, so the placeholder holds a child that can be counted.
        MooseConstants.advertView = { context, _, _ -> View(context).apply { layoutParams = ViewGroup.LayoutParams(1, 1) } }
        val plansScreen = Robolectric.buildActivity(JourneyPlannerPlansActivity::class.java,
            JourneyPlannerPlansActivity.getIntent(openPlanner(), fetchPlans(href), SavedJourney(href), "Depart at 08:00", null)).setup()
        // A pause and resume after setup asks for a second advert, so one child left shows the
        // first was replaced.
        val plans = plansScreen.pause().resume().get()
        // each resume shows a new advert in place of the last, on the plans and on the plan's steps
        assertEquals(1, plans.findViewById<ViewGroup>(R.id.advert_placeholder).childCount)
        plans.findViewById<RecyclerView>(R.id.plans).clickRow(1)
        val activity = Robolectric.buildActivity(JourneyPlannerPlanActivity::class.java, shadowOf(plans).nextStartedActivity).setup().pause().resume().get()
        assertEquals(1, activity.findViewById<ViewGroup>(R.id.advert_placeholder).childCount)
        layOut(activity)
        val steps = rowTexts(activity.findViewById(R.id.plan), R.id.plan_instruction)
        // Only the first six steps are compared; any later rows are left unchecked.
        assertEquals(listOf("Leave", "Walk to the bus stop", "Board", "Get off at Station Road", "Walk to your destination", "Arrive at your destination"), steps.take(6))

        // Moves the pager to its second page, where the plan's map fragment is shown; single()
        // requires exactly one such fragment.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 1
        val mapFragment = activity.supportFragmentManager.fragments.filterIsInstance<JourneyPlannerPlanMapFragment>().single()
        // The map is read only once it exists and has markers, since the fragment draws the legs
        // asynchronously.
        waitFor { mapFragment.mapHelper.map != null && mapFragment.mapHelper.map.markers.isNotEmpty() }
        assertEquals(4, mapFragment.mapHelper.map.markers.size)
        assertEquals(3, mapFragment.mapHelper.map.polylines.size)
    }

    @Test
    fun planStepsOfAWalkBusWalkPlan() {
        // Both stops share the same link; only their common names differ, and the board and
        // get-off steps read them.
        val stops = listOf("High Street", "Station Road").map { Stop(commonName = it, links = StopLinks(Link("network/stops/s1"))) }
        // Each leg starts at the given minute after the epoch and lasts 5 minutes; every leg uses
        // the same two-point geometry.
        fun leg(mode: String, minutes: Int, links: LegLinks = LegLinks()) = Leg(Date(minutes * 60_000L), Date((minutes + 5) * 60_000L), "300", mode,
            links, LineString(LngLatAlt(-1.08, 53.95), LngLatAlt(-1.07, 53.96)), 0)
        // Walk at minute 0, tram at minute 5 and walk at minute 10; only the tram leg has a line
        // and stops.
        val plan = Plan(listOf(leg("walk", 0), leg("tram", 5, LegLinks(Line(name = "1", title = "Tram 1"), stops)), leg("walk", 10)))

        val steps = PlanUtils.convertToPlanSteps(Robolectric.buildActivity(Activity::class.java).get(), plan)
        // The tram leg becomes a board step at the first stop and a get-off step at the second,
        // and each walk leg becomes a walk step, all framed by the leave and arrival steps.
        assertEquals(listOf(PlanStepType.LeaveAt, PlanStepType.Walk, PlanStepType.StopBoard, PlanStepType.StopGetOff, PlanStepType.Walk, PlanStepType.Destination), steps.map { it.type })
        assertEquals(listOf("Leave", "Walk to the tram stop", "Board Tram 1 at High Street", "Get off at Station Road", "Walk to your destination", "Arrive at your destination"),
            steps.map { it.instruction.toString() })
        // The board step's extra text is the tram leg's start, 5 minutes after the epoch,
        // formatted as HH:mm in the default zone.
        assertEquals(DateTime(Date(5 * 60_000L)).toString("HH:mm"), steps[2].additionalInformation)
    }

    @Test
    fun theDateDialogGivesTheChoiceAndTheChosenDayAndTime() {
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        // The listener keeps only the last answer, so each dialog below overwrites chosen.
        var chosen: Pair<Choice, DateTime>? = null
        val listener = object : JourneyPlannerDateSettingsDialog.MooseDateSettingsDialogListener {
            override fun onDateSelected(choice: Choice, dateTime: DateTime) { chosen = choice to dateTime }
        }
        val inTwoDays = DateTime.now().plusDays(2).withTime(18, 45, 0, 0)
        // Done with nothing changed hands back the initial choice and date-time as given.
        JourneyPlannerDateSettingsDialog(activity, Choice.ArriveBy, inTwoDays, listener).apply { show() }
            .findViewById<Button>(R.id.done_button)!!.performClick()
        assertEquals(Choice.ArriveBy to inTwoDays, chosen)

        JourneyPlannerDateSettingsDialog(activity, Choice.ArriveBy, inTwoDays, listener).apply { show() }.run {
            // Switching to depart-at and stepping the day back once gives DepartAt one day
            // earlier, still at 18:45.
            findViewById<View>(R.id.depart_at_selection_container)!!.performClick()
            findViewById<View>(R.id.left_arrow)!!.performClick()
            findViewById<Button>(R.id.done_button)!!.performClick()
        }
        assertEquals(Choice.DepartAt to inTwoDays.minusDays(1), chosen)

        JourneyPlannerDateSettingsDialog(activity, Choice.DepartAt, inTwoDays, listener).apply { show() }
            .findViewById<Button>(R.id.now_button)!!.performClick()
        // now_button answers with the current time; it is accepted from one minute before up to
        // one second after the check.
        assertTrue(chosen!!.second.isBefore(DateTime.now().plusSeconds(1)) && chosen!!.second.isAfter(DateTime.now().minusMinutes(1)))

        // the moose dialog on the same layout: no choice hides the depart/arrive row
        var picked: DateTime? = null
        // The callback keeps the time only when the choice passed back is null, so a non-null
        // choice would leave picked null and fail below.
        DateTimeSelectDialog(activity, null, inTwoDays) { dateTime, choice -> picked = dateTime.takeIf { choice == null } }.apply { show() }.run {
            // With no choice, the depart/arrive row is GONE rather than just invisible.
            assertEquals(View.GONE, findViewById<View>(R.id.journey_settings_container)!!.visibility)
            findViewById<Button>(R.id.done_button)!!.performClick()
        }
        // The date and the hour and minute are compared instead of the whole DateTime, so seconds
        // or millis set by the dialog do not matter.
        assertEquals(inTwoDays.toLocalDate(), picked!!.toLocalDate())
        assertEquals(18 to 45, picked!!.hourOfDay to picked!!.minuteOfHour)
    }
}
