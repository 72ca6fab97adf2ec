/*
 * The drawer screen for the journey planner. Once the drawer's UI is bound, it puts a
 * JourneyPlannerFragment, with the intent's extras as its arguments, into its container. It passes
 * every permission answer it receives on to its fragments.
 */
package com.fensanix.features.journeyplanner.ui.activity

import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityJourneyPlannerBinding

/**
 * The journey planner's screen in the drawer: hosts [JourneyPlannerFragment], handing it the
 * screen's extras (e.g. a saved journey) as its arguments.
 */
class JourneyPlannerActivity : NavigationDrawerBaseActivity() {
    override val binding by ViewBindingPropertyDelegate(this, ActivityJourneyPlannerBinding::inflate)

    override fun bindUi() {
        super.bindUi()
        // After a re-creation the fragment manager has already restored the fragment, so a new one
        // is added only on the first creation, keeping the restored fragment's state.
        if (supportFragmentManager.findFragmentById(R.id.journey_planner_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.journey_planner_container, JourneyPlannerFragment().apply { arguments = intent.extras })
                .commit()
        }
    }

    /** The location permission is asked for by the fragment's GPS helper through this activity: hand the answer on. */
    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every attached fragment receives every result, so each one has to check the request code
        // itself.
        supportFragmentManager.fragments.forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
    }
}
