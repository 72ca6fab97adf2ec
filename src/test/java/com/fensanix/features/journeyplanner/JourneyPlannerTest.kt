package com.fensanix.features.journeyplanner

import android.app.Activity
import android.view.View
import android.widget.Button
import com.fensanix.api.Stop
import com.fensanix.api.StopLinks
import com.fensanix.api.model.Link
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.journeyplanner.api.Leg
import com.fensanix.features.journeyplanner.api.LegLinks
import com.fensanix.features.journeyplanner.api.Plan
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType
import com.fensanix.features.journeyplanner.ui.legacy.PlanUtils
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog.Choice
import com.fensanix.features.lines.api.Line
import com.fensanix.moose.R
import com.fensanix.moose.ui.dialog.DateTimeSelectDialog
import java.util.Date
import net.callumtaylor.geojson.LineString
import net.callumtaylor.geojson.LngLatAlt
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The journey planner's jobs: plan (J8), place search (J9), plan options (J10), plan detail (J11). */
@RunWith(RobolectricTestRunner::class)
class JourneyPlannerTest {
    @Test
    fun planStepsOfAWalkBusWalkPlan() {
        val stops = listOf("High Street", "Station Road").map { Stop(commonName = it, links = StopLinks(Link("network/stops/s1"))) }
        fun leg(mode: String, minutes: Int, links: LegLinks = LegLinks()) = Leg(Date(minutes * 60_000L), Date((minutes + 5) * 60_000L), "300", mode,
            links, LineString(LngLatAlt(-1.08, 53.95), LngLatAlt(-1.07, 53.96)), 0)
        val plan = Plan(listOf(leg("walk", 0), leg("tram", 5, LegLinks(Line(name = "1", title = "Tram 1"), stops)), leg("walk", 10)))

        val steps = PlanUtils.convertToPlanSteps(Robolectric.buildActivity(Activity::class.java).get(), plan)
        assertEquals(listOf(PlanStepType.LeaveAt, PlanStepType.Walk, PlanStepType.StopBoard, PlanStepType.StopGetOff, PlanStepType.Walk, PlanStepType.Destination), steps.map { it.type })
        assertEquals(listOf("Leave", "Walk to the tram stop", "Board Tram 1 at High Street", "Get off at Station Road", "Walk to your destination", "Arrive at your destination"),
            steps.map { it.instruction.toString() })
        assertEquals(DateTime(Date(5 * 60_000L)).toString("HH:mm"), steps[2].additionalInformation)
    }

    @Test
    fun theDateDialogGivesTheChoiceAndTheChosenDayAndTime() {
        val activity = Robolectric.buildActivity(ExploreActivity::class.java).setup().get()
        var chosen: Pair<Choice, DateTime>? = null
        val listener = object : JourneyPlannerDateSettingsDialog.MooseDateSettingsDialogListener {
            override fun onDateSelected(choice: Choice, dateTime: DateTime) { chosen = choice to dateTime }
        }
        val inTwoDays = DateTime.now().plusDays(2).withTime(18, 45, 0, 0)
        JourneyPlannerDateSettingsDialog(activity, Choice.ArriveBy, inTwoDays, listener).apply { show() }
            .findViewById<Button>(R.id.done_button)!!.performClick()
        assertEquals(Choice.ArriveBy to inTwoDays, chosen)

        JourneyPlannerDateSettingsDialog(activity, Choice.ArriveBy, inTwoDays, listener).apply { show() }.run {
            findViewById<View>(R.id.depart_at_selection_container)!!.performClick()
            findViewById<View>(R.id.left_arrow)!!.performClick()
            findViewById<Button>(R.id.done_button)!!.performClick()
        }
        assertEquals(Choice.DepartAt to inTwoDays.minusDays(1), chosen)

        JourneyPlannerDateSettingsDialog(activity, Choice.DepartAt, inTwoDays, listener).apply { show() }
            .findViewById<Button>(R.id.now_button)!!.performClick()
        assertTrue(chosen!!.second.isBefore(DateTime.now().plusSeconds(1)) && chosen!!.second.isAfter(DateTime.now().minusMinutes(1)))

        // the moose dialog on the same layout: no choice hides the depart/arrive row
        var picked: DateTime? = null
        DateTimeSelectDialog(activity, null, inTwoDays) { dateTime, choice -> picked = dateTime.takeIf { choice == null } }.apply { show() }.run {
            assertEquals(View.GONE, findViewById<View>(R.id.journey_settings_container)!!.visibility)
            findViewById<Button>(R.id.done_button)!!.performClick()
        }
        assertEquals(inTwoDays.toLocalDate(), picked!!.toLocalDate())
        assertEquals(18 to 45, picked!!.hourOfDay to picked!!.minuteOfHour)
    }
}
