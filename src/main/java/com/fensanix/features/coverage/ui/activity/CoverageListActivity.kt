/*
 * Shows a ticket's coverages as a list. bindUi shows the spinner, asks CoverageHelper for the
 * coverages in lifecycleScope, and then shows the list, the empty view or the error state. A
 * tapped row sends its Coverage, as a parcel, to CoverageMapActivity. Both @Inject fields are
 * filled through CoverageComponent; they must be set before bindUi reads coverageHelper, or the
 * lateinit read throws.
 */
package com.fensanix.features.coverage.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.helper.ShapeHelper
import com.fensanix.features.coverage.api.Coverage
import com.fensanix.features.coverage.api.helpers.CoverageHelper
import com.fensanix.features.tickets.ui.activity.ViewSingleTicketActivity
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.ActivityCoverageListBinding
import com.fensanix.puffin.databinding.ListTopupCoveragesBinding
import com.fensanix.puffin.di.puffinComponent
import javax.inject.Inject

/** The coverages of a ticket ([ViewSingleTicketActivity.EXTRA_TICKET_ID]); a row opens its map. */
class CoverageListActivity : BaseActivity() {
    override val binding by ViewBindingPropertyDelegate(this, ActivityCoverageListBinding::inflate)

    override val injector: ((Context) -> Unit) = { it.puffinComponent().coverageComponent().inject(this) }

    @Inject lateinit var coverageHelper: CoverageHelper
    @Inject lateinit var shapeHelper: ShapeHelper

    override fun bindUi() {
        setDisplayUp(true)
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // The spinner stays up until one of the three callbacks below replaces it.
        showState(loading = true)
        // The request is tied to lifecycleScope, so destroying the activity cancels it and no
        // callback runs afterwards.
        coverageHelper.getCoverages(intent.getStringExtra(ViewSingleTicketActivity.EXTRA_TICKET_ID) ?: "", lifecycleScope, {
            // showState() must run first: it hides the empty view, and the next line shows it
            // again only for an empty list.
            showState()
            binding.emptyView.isVisible = it.isEmpty()
            binding.recycler.adapter = Adapter(it)
        }, { _, _ -> showState(error = true) }, { showState(error = true) })
    }

    /**
     * Exactly one of spinner, error state or list container is visible. For example, loading =
     * true shows only the spinner, and no arguments shows only the list. The empty view is always
     * hidden here, so callers show it again when they need it.
     */
    private fun showState(loading: Boolean = false, error: Boolean = false) {
        binding.progressBar.isVisible = loading
        binding.errorState.root.isVisible = error
        binding.listContainer.isVisible = !loading && !error
        binding.emptyView.isVisible = false
    }

    /**
     * Inner, so a row's click can start the map screen from this activity.
     */
    private inner class Adapter(val coverages: List<Coverage>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = coverages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(ListTopupCoveragesBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val coverage = coverages[position]
            // The row binding is looked up again on every bind instead of being kept in the
            // holder.
            ListTopupCoveragesBinding.bind(holder.itemView).apply {
                coveragesLabel.text = coverage.name
                coveragesDescription.text = coverage.description
                content.setOnClickListener {
                    // The whole Coverage goes in the extra, through writeToParcel, so the map
                    // screen needs no second fetch.
                    startActivity(Intent(this@CoverageListActivity, CoverageMapActivity::class.java)
                        .putExtra(CoverageMapActivity.EXTRA_COVERAGE, coverage))
                }
            }
        }
    }
}
