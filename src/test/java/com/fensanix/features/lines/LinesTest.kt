/*
 * Robolectric tests that start the app from its launcher activity, open the lines list through the
 * navigation drawer, and go on into a line's timetable. A single ApiStandInRule server answers for
 * the whole class. Small helpers run the main looper until a condition holds, follow the intent
 * each screen last started, and read row and cell texts from views. Every path first waits for the
 * startup config update, because screens opened before it would hold the components that the
 * update replaces. The default time zone is set to UTC before each test, so the formatted times
 * match the expected strings.
 */
package com.fensanix.features.lines

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.disruptions.ui.activity.DisruptionDetailActivity
import com.fensanix.features.lines.api.Line
import com.fensanix.features.lines.ui.activity.LineActivity
import com.fensanix.features.lines.ui.activity.LinesListActivity
import com.fensanix.features.lines.ui.legacy.TimetableSettingsDialog
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.moose.R
import com.fensanix.moose.di.MooseComponent
import com.fensanix.moose.di.mooseComponent
import com.inqbarna.tablefixheaders.TableFixHeaders
import java.time.Duration
import java.util.TimeZone
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.api.ApiStandInRule

/** The lines list and a line's timetable, from the drawer of the launcher screen, on the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1200dp")
class LinesTest {
    companion object {
        /**
         * As a JUnit class rule, the server wraps the whole class, so every test shares one
         * instance and one set of routes.
         */
        @ClassRule @JvmField val server = ApiStandInRule()
    }

    /**
     * Expected strings such as "07:00" come from times formatted in the default zone, so they only
     * match when the zone is pinned before each test.
     */
    @Before
    fun utc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    /**
     * Checks the condition, then runs the main looper's queued tasks and sleeps 20 ms, repeating
     * until the condition holds or timeout ms pass. With required, a timeout fails the test;
     * without it, the helper just returns. At the default 30_000 ms, that is at most about 1500
     * rounds.
     */
    private fun idleUntil(timeout: Long = 30_000, required: Boolean = true, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeout
        // The condition is checked before idling, so a condition that already holds returns
        // without running the looper at all.
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep lets real time pass for work that does not run on the main looper.
            Thread.sleep(20)
        }
        // The condition is evaluated once more here, so it must give the same answer when called
        // repeatedly.
        if (required) assertTrue(condition())
    }

    /**
     * Shadow's nextStartedActivity removes the intent from the queue, so each call consumes one
     * started activity. The intent's target class is asserted, and the new activity is set up with
     * that same intent so its extras carry over.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Returns a set-up LinesListActivity, reached the way a user reaches it: launcher screen,
     * drawer, lines item.
     */
    private fun openLinesList(): LinesListActivity {
        // the start's config update re-creates the components: the screens are opened after it
        val started = MooseComponent.instance
        // Version 2 is the config the server hands out at startup; until it arrives the components
        // are not final.
        idleUntil { mooseComponent().config().version == 2 }
        // Waits up to 5 s for the component to be replaced, and carries on without failing if it
        // never is.
        idleUntil(5_000, required = false) { MooseComponent.instance !== started }
        val app = RuntimeEnvironment.getApplication()
        // The launcher activity is resolved from the package's launch intent rather than named
        // here. The cast requires it to extend NavigationDrawerBaseActivity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val home = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
            as NavigationDrawerBaseActivity
        // Finds the drawer entry by its displayed title. If no entry matches, indexOfFirst gives
        // -1, no view holder ever appears, and the wait below fails after 30 s.
        val item = home.menuItems().indexOfFirst { it.title(home) == home.getString(R.string.activity_lines_menu_title) }
        // A RecyclerView only has holders for bound positions, so the item must be laid out before
        // it can be clicked.
        idleUntil { home.navigationList.findViewHolderForAdapterPosition(item) != null }
        // The click goes to the bg view inside the item, whose id comes from com.fensanix.R rather
        // than the moose R.
        home.navigationList.findViewHolderForAdapterPosition(item)!!.itemView.findViewById<View>(com.fensanix.R.id.bg).performClick()
        return next(home, LinesListActivity::class.java).get()
    }

    /**
     * Null when the current layout has no recycler_view.
     */
    private fun Activity.rows(): RecyclerView? = findViewById(R.id.recycler_view)

    /**
     * Reads only attached children, not the adapter's full data, so rows scrolled off screen are
     * missing; the tall 1200dp qualifier keeps the lists in view. Line rows carry line_title,
     * section headers are plain TextViews, and anything else maps to "" and is dropped.
     */
    private fun Activity.rowTexts(): List<String> = rows()?.let { rows ->
        (0 until rows.childCount).map { rows.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.line_title)?.text?.toString() ?: (it as? TextView)?.text?.toString() ?: ""
        }.filter { it.isNotEmpty() }
    }.orEmpty()

    /**
     * Clicks the first attached row titled name; first throws when no such row is shown. It then
     * follows the LineActivity that the click started.
     */
    private fun Activity.openRow(name: String): ActivityController<LineActivity> {
        val rows = rows()!!
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.line_title)?.text?.toString() == name }.performClick()
        return next(this, LineActivity::class.java)
    }

    /**
     * The common start of the timetable tests: waits for line "1" to load, then opens it.
     */
    private fun openLine(): ActivityController<LineActivity> {
        val list = openLinesList()
        idleUntil { "1" in list.rowTexts() }
        return list.openRow("1")
    }

    /**
     * Builds the cell's view straight from the adapter instead of finding it in the laid-out
     * table, so off-screen cells can be read too. Column -1 is the stop-name column, whose text
     * sits in a different view id. A null convertView makes a fresh view on every call.
     */
    private fun LineActivity.cell(row: Int, column: Int): String {
        val table = findViewById<View>(R.id.timetable) as android.view.ViewGroup
        val view = timetableAdapter.getView(row, column, null, table)
        return view.findViewById<TextView>(if (column == -1) R.id.cell_row_stop_name else R.id.cell_tv).text.toString()
    }

    @Test
    fun linesListShowsLinesFavouritesFilterNetworkAlertAndChange() {
        val list = openLinesList()
        // containsAll rather than equality, because section header rows are listed too.
        idleUntil { list.rowTexts().containsAll(listOf("1", "2", "10 / 10A")) }

        mooseComponent().favouritesPreferences.favouriteAndSync("network/lines/2", Line::class.java)
        idleUntil { list.rowTexts().take(3) == listOf(list.getString(R.string.timetables_favourites_title), "2", list.getString(R.string.timetables_all_title)) }

        (list.toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery("airport", false)
        idleUntil { list.rowTexts() == listOf("1") }

        // The network alert banner in the app bar only shows once its alert has loaded.
        idleUntil { list.appbarLayout.findViewById<View>(R.id.alert_container)?.visibility == View.VISIBLE }
        list.appbarLayout.findViewById<View>(R.id.alert_container).performClick()
        val detail = next(list, DisruptionDetailActivity::class.java).get()
        // The banner passes the alert's id in extra_disruption.
        assertEquals("alert-network", detail.intent.getStringExtra("extra_disruption"))

        // the network change banner previews the future network's lines
        list.findViewById<View>(R.id.network_change_button).performClick()
        // Previewing the future network replaces the listed lines with its only line, "20".
        idleUntil { list.rowTexts() == listOf("20") }

        // line 20 has no timetable link: its screen opens by its href and shows the line, and its
        // alerts are read, also once re-created, without a crash
        val crashes = mutableListOf<Throwable>()
        // Exceptions that reach the test thread's uncaught handler are collected instead of ending
        // the run; the handler is removed before the assertion.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val controller = list.openRow("20")
        idleUntil { controller.get().findViewById<TextView>(R.id.timetable_line_title).text.toString() == "20" }
        // Alerts arrive after the title, so they are awaited separately.
        idleUntil { controller.get().timetableAdapter.alerts.isNotEmpty() }
        // recreate destroys and rebuilds the activity, and controller.get() then returns the new
        // instance, which must load its alerts again.
        controller.recreate()
        idleUntil { controller.get().timetableAdapter.alerts.isNotEmpty() }
        Thread.currentThread().uncaughtExceptionHandler = null
        // Comparing with an empty list makes a failure print the collected exceptions.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun lineTimetableShowsEachJourneysTimesAtItsStops() {
        val line = openLine().get()
        idleUntil { line.timetableAdapter.rowCount > 0 }
        // major stops: the first and last stop; a column per journey
        assertEquals(listOf("City Centre", "Airport"), (0..1).map { line.cell(it, -1) })
        // One column per journey, in time order; row 0 is the first stop.
        assertEquals(listOf("07:00", "08:00", "09:30"), (0..2).map { line.cell(0, it) })
        // Each journey reaches the last stop 18 minutes after leaving, e.g. 07:00 to 07:18.
        assertEquals(listOf("07:18", "08:18", "09:48"), (0..2).map { line.cell(1, it) })
    }

    @Test
    fun settingsDialogChangesDirectionAndDate() {
        val line = openLine().get()
        idleUntil { line.timetableAdapter.rowCount > 0 }
        // The settings dialog is found through ShadowDialog rather than through a reference held
        // by the activity.
        line.findViewById<View>(R.id.timetable_settings_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimetableSettingsDialog
        val directions = dialog.findViewById<RecyclerView>(R.id.direction_list)!!
        // Position 1 is the second direction, which only exists once the list has bound it.
        idleUntil { directions.findViewHolderForAdapterPosition(1) != null }
        directions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The right arrow moves the date one day ahead, as the selectedDate check confirms; done
        // applies both changes.
        dialog.findViewById<View>(R.id.right_arrow)!!.performClick()
        dialog.findViewById<View>(R.id.done_button)!!.performClick()

        // In the other direction the first row is "Airport", so the stops are reversed, and that
        // direction has two journeys.
        idleUntil { line.cell(0, -1) == "Airport" }
        assertEquals(listOf("07:15", "08:45"), (0..1).map { line.cell(0, it) })
        // LocalDate() reads the Joda clock, which is not fixed in this test.
        assertEquals(LocalDate().plusDays(1), line.timetableAdapter.selectedDate)
    }

    @Test
    @Config(qualifiers = "w280dp-h1200dp")
    fun todaysTimetableScrollsToTheNextJourney() {
        // 07:30: the next journey is the 08:00 one, in column 1
        DateTimeUtils.setCurrentMillisFixed(LocalDate().toLocalDateTime(LocalTime(7, 30)).toDateTime().millis)
        try {
            val line = openLine().get()
            idleUntil { line.timetableAdapter.rowCount > 0 }
            // Runs the main looper's tasks posted within the next second, which covers a delayed
            // scroll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A scroll of exactly column 0's width puts the 08:00 journey first, past the 07:00
            // one.
            assertEquals(line.timetableAdapter.getWidth(0), line.findViewById<TableFixHeaders>(R.id.timetable).actualScrollX)
        } finally {
            // Restores the real clock even if an assertion fails, so later tests are not frozen at
            // 07:30.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    @Test
    fun alertIconOpensTheLinesDisruption() {
        val line = openLine().get()
        val icon = line.findViewById<View>(R.id.alert_icon)
        // The icon only becomes visible once the line's alert has loaded.
        idleUntil { icon.visibility == View.VISIBLE }
        icon.performClick()
        val detail = next(line, DisruptionDetailActivity::class.java).get()
        val header = detail.findViewById<TextView>(R.id.disruption_header)
        // The detail screen loads its header text asynchronously, hence the wait.
        idleUntil { header.text.toString() == "Line 1: Park Road stop closed" }

        // opened by its href alone, as the home-screen widget opens it, the line shows its alert too
        val byHref = Robolectric.buildActivity(LineActivity::class.java, LineActivity.getIntentWithLineLinkFromWidget(line, "network/lines/1", "1")).setup().get()
        // This path has no line object to start from, only the href, yet the alert must still be
        // found.
        idleUntil { byHref.findViewById<View>(R.id.alert_icon).visibility == View.VISIBLE }
    }

    @Test
    fun recreatingTheTimetableKeepsItsLine() {
        val controller = openLine()
        idleUntil { controller.get().timetableAdapter.rowCount > 0 }
        controller.recreate()
        val line = controller.get()
        idleUntil { line.timetableAdapter.rowCount > 0 }
        assertFalse(line.isFinishing)
        assertEquals("1", line.findViewById<TextView>(R.id.timetable_line_title).text.toString())
        assertEquals("07:00", line.cell(0, 0))
    }
}
