/*
 * Hosts LinesListFragment in a bare FrameLayout inside the navigation drawer screen that the base
 * class provides.
 */
package com.fensanix.features.lines.ui.activity

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.fensanix.features.lines.ui.fragment.LinesListFragment
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.moose.R

/** The lines screen of the drawer. */
class LinesListActivity : NavigationDrawerBaseActivity() {
    /**
     * The layout is built in code, and its container id is the target of the fragment transaction
     * below.
     */
    override val binding = ViewBinding { FrameLayout(this).apply { id = R.id.container } }

    override fun bindUi() {
        super.bindUi()
        setTitle(R.string.activity_lines_menu_title)
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when none is there.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, LinesListFragment()).commit()
        }
    }
}
