package com.fensanix.features.explore.ui.activity

import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity

/** The home screen: the network map under the drawer. */
class ExploreActivity : NavigationDrawerBaseActivity() {
    val content by lazy { FrameLayout(this) }

    override val binding = ViewBinding { content }
}
