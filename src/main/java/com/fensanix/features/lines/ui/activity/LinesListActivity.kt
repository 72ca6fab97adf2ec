package com.fensanix.features.lines.ui.activity

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.moose.R

/** The lines screen of the drawer. */
class LinesListActivity : NavigationDrawerBaseActivity() {
    override val binding = ViewBinding { FrameLayout(this).apply { id = R.id.container } }
}
