package com.fensanix.framework.ui.navigationdrawer.activity

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.databinding.ListNavigationItemBinding
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

/** A screen with the navigation drawer: the registered modules' items and the app's overlay items. */
abstract class NavigationDrawerBaseActivity : BaseActivity() {
    companion object {
        /** Marks the release notes' item as new (set while a release is unseen). */
        @JvmStatic
        var highlightMenuIcon = false
    }

    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationList: RecyclerView

    override fun wrapContent(content: View): View {
        drawerLayout = DrawerLayout(this)
        drawerLayout.addView(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        navigationList = RecyclerView(this).apply {
            setBackgroundColor(0xFFFFFFFF.toInt())
            layoutManager = LinearLayoutManager(this@NavigationDrawerBaseActivity)
            adapter = NavigationAdapter(menuItems())
        }
        drawerLayout.addView(navigationList, DrawerLayout.LayoutParams(
            (280 * resources.displayMetrics.density).toInt(), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START))
        // the items are bound again on opening: the release notes' mark may change after they were bound
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) = navigationList.adapter!!.notifyDataSetChanged()
        })
        return drawerLayout
    }

    override fun bindUi() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { drawerLayout.openDrawer(GravityCompat.START) }
    }

    /** The drawer's items in their order. */
    fun menuItems(): List<MenuItem> {
        val component = frameworkComponent()
        return (component.uiModules().mapNotNull { it.navigationItem() } + component.navigationOverlay.values)
            .sortedBy { it.order }
    }

    private inner class NavigationAdapter(val items: List<MenuItem>) : RecyclerView.Adapter<NavigationAdapter.ItemHolder>() {
        inner class ItemHolder(val binding: ListNavigationItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ItemHolder(ListNavigationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: ItemHolder, position: Int) {
            val item = items[position]
            val binding = holder.binding
            binding.name.text = item.title(this@NavigationDrawerBaseActivity)
            binding.icon.setImageResource(item.iconRes)
            binding.extraIcon.visibility = if (item.extraIconRes != 0) View.VISIBLE else View.GONE
            if (item.extraIconRes != 0) {
                binding.extraIcon.setImageResource(item.extraIconRes)
                binding.extraIcon.contentDescription = getString(item.extraIconDescription)
            }
            binding.highlight.visibility = if (highlightMenuIcon && (item as? FeatureMenuItem)?.menuId == R.id.menu_whats_new) View.VISIBLE else View.GONE
            binding.bg.setOnClickListener {
                drawerLayout.closeDrawers()
                startActivity(item.intent(this@NavigationDrawerBaseActivity))
            }
        }
    }
}
