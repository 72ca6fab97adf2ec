package com.fensanix.framework.ui.navigationdrawer.model

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/** An item of the navigation drawer, shown in [order]. */
abstract class MenuItem {
    var order: Int = 0
    @DrawableRes var iconRes: Int = 0
    @DrawableRes var extraIconRes: Int = 0
    @StringRes var extraIconDescription: Int = 0

    abstract fun title(context: Context): String

    abstract fun intent(context: Context): Intent
}

/** Opens [url] outside the app. */
class LinkItem(val url: () -> String) : MenuItem() {
    @StringRes var title: Int = 0

    override fun title(context: Context): String = context.getString(title)

    override fun intent(context: Context) = Intent(Intent.ACTION_VIEW, Uri.parse(url()))
}

/** Opens a feature's screen. */
class FeatureMenuItem(
    order: Int,
    val menuId: Int,
    val title: String,
    @DrawableRes icon: Int,
    val entryClass: Class<out AppCompatActivity>
) : MenuItem() {
    init {
        this.order = order
        this.iconRes = icon
    }

    override fun title(context: Context) = title

    override fun intent(context: Context) = Intent(context, entryClass)
}
