package com.fensanix.features.journeyplanner

import android.view.View
import android.widget.Button
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog
import com.fensanix.features.journeyplanner.ui.view.JourneyPlannerDateSettingsDialog.Choice
import com.fensanix.moose.R
import com.fensanix.moose.ui.dialog.DateTimeSelectDialog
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
