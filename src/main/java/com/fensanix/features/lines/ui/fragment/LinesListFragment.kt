/*
 * Shows a searchable list of lines with pull-to-refresh, and keeps a disruption banner in the host
 * activity's app bar up to date. Dependencies are injected in onAttach, before the lazy view model
 * is first read. onActivityCreated registers the view states and then attaches the observers that
 * switch between them. The lines response fills the adapter and picks content, empty or error; the
 * disruptions response feeds both the adapter and the banner. The search view sends its text to
 * the view model, and the view model's filterText observer pushes it back into the adapter.
 */
package com.fensanix.features.lines.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.ApiResponse
import com.fensanix.features.disruptions.api.DisruptionAlert
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.ui.activity.DisruptionDetailActivity
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity
import com.fensanix.features.lines.ui.adapter.LinesAdapter
import com.fensanix.features.lines.ui.adapter.viewholder.LineViewHolder
import com.fensanix.features.lines.ui.viewmodel.LinesListViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.findChildrenByClass
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.setVisible
import com.fensanix.framework.util.views
import com.fensanix.framework.util.viewState
import com.fensanix.framework.util.whenActive
import com.fensanix.framework.util.whenInactive
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentLinesBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.util.filterActive
import javax.inject.Inject

internal class LinesListFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: LinesListViewModel.Factory

    @Inject
    internal lateinit var disruptionsRepository: DisruptionsRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before viewModel or disruptionsRepository is read, because the factory and
        // repository are lateinit and would throw if accessed earlier.
        context.mooseComponent().linesComponent().inject(this)
    }

    /**
     * Created lazily on first access, which reads the injected viewModelFactory; the first access
     * happens in onActivityCreated, after injection.
     */
    private val viewModel: LinesListViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val viewState by lazy {
        ViewStateDelegate(requireContext())
    }

    private val adapter by lazy {
        LinesAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, so the search field would not
        // appear.
        setHasOptionsMenu(true)
    }

    /**
     * Both stay null until the options menu is created.
     */
    private var searchView: SearchView? = null
    private var searchMenuItem: MenuItem? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // States are registered first so the observers attached in the next two calls can switch
        // to them.
        setupViewState()
        setupLinesList()
        setupDisruptions()
    }

    private fun setupViewState() {
        // INITIAL shows the progress view and also keeps the refresh layout visible only while the
        // state is active.
        viewState.states[VIEW_STATE_INITIAL] = viewState {
            views { listOf(binding.progress) }
            whenActive { showView(binding.refreshLayout) }
            whenInactive { hideView(binding.refreshLayout) }
        }

        // REFRESH lists no views and only drives the swipe spinner, so moving to any other state
        // stops the spinner through whenInactive.
        viewState.states[VIEW_STATE_REFRESH] = viewState {
            whenActive { binding.refreshLayout.isRefreshing = true }
            whenInactive { binding.refreshLayout.isRefreshing = false }
        }

        viewState.states[VIEW_STATE_CONTENT] = viewState {
            views { listOf(binding.refreshLayout) }
        }

        viewState.states[VIEW_STATE_EMPTY] = viewState {
            views { listOf(binding.emptyState.root) }
        }

        viewState.states[VIEW_STATE_ERROR] = viewState {
            views { listOf(binding.errorState.root) }
        }

        viewState.state = VIEW_STATE_INITIAL
    }

    private fun setupLinesList() {
        // The reload result comes back through the lines observer, which leaves REFRESH by setting
        // content, empty or error.
        binding.refreshLayout.setOnRefreshListener {
            viewState.state = VIEW_STATE_REFRESH
            viewModel.reload()
        }

        with(binding.recyclerView) {
            adapter = this@LinesListFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Clearing first means running this setup again on the same RecyclerView does not
            // stack duplicate dividers.
            removeAllItemDecorations()
            // The plain divider and the bottom shadow use opposite isEndOfSubList checks, so each
            // LineViewHolder row gets exactly one of them and other holders get neither.
            addItemDecoration(
                SomeDividerItemDecoration(
                    requireContext(),
                    LinearLayoutManager.VERTICAL,
                    -1,
                    matches = { position, holder, _ ->
                        holder is LineViewHolder && !this@LinesListFragment.adapter.isEndOfSubList(position)
                    }
                )
            )
            addItemDecoration(
                BottomShadowDivider(
                    requireContext(),
                    matches = { position, holder, _ ->
                        holder is LineViewHolder && this@LinesListFragment.adapter.isEndOfSubList(position)
                    }
                )
            )
        }

        // The text comes from the search listeners through viewModel.setFilterText, and the list
        // is redrawn whenever it changes.
        viewModel.filterText.observe(viewLifecycleOwner) {
            adapter.setFilterText(it)
            adapter.notifyListSetChanged()
        }

        viewModel.favourites.observe(viewLifecycleOwner) {
            adapter.setFavourites(it)
            adapter.notifyListSetChanged()
        }

        // Operators are keyed by code from each line's embedded operator; lines without one are
        // skipped, a repeated code keeps the last operator, and missing embeds give an empty map.
        viewModel.lines.observe(viewLifecycleOwner, Observer { response ->
            when (response) {
                is ApiResponse.Success -> {
                    // collect operator data
                    val operators = response.data.embeds?.lines?.mapNotNull { it.embeds.operator }
                        ?.associateBy { it.code }
                        .orEmpty()

                    // set network links as needed
                    response.data.links?.apply {
                        // Set only when links is non-null; otherwise the adapter keeps whatever
                        // network links it already had.
                        adapter.networkFuture = future
                        adapter.networkPast = past
                        adapter.networkClickListener = viewModel::reload
                    }

                    adapter.showFeedback = viewModel.shouldShowFeedback

                    // set operator data
                    adapter.operators = operators

                    // set top-level line data
                    adapter.items = response.data.embeds?.lines ?: arrayListOf()

                    // A success with no lines, or with null embeds, shows the empty state instead
                    // of the list.
                    viewState.state = if (adapter.items.isEmpty()) {
                        VIEW_STATE_EMPTY
                    } else {
                        VIEW_STATE_CONTENT
                    }
                }
                is ApiResponse.Error -> {
                    // The spinner is also cleared directly here, in addition to the REFRESH
                    // whenInactive handler.
                    viewState.state = VIEW_STATE_ERROR
                    binding.refreshLayout.isRefreshing = false
                    with(binding.errorState) {
                        // A ClientError shows the server's message, or a generic text when that
                        // message is null; every other error shows the unknown-error text.
                        errorTitle.text = when (response) {
                            is ApiResponse.ClientError -> {
                                response.error ?: getString(R.string.generic_unknown_error)
                            }
                            else -> getString(R.string.unknown_error)
                        }
                        // Retry goes back to INITIAL, with the progress view, rather than to
                        // REFRESH.
                        errorRetry.setOnClickListener {
                            viewState.state = VIEW_STATE_INITIAL
                            viewModel.reload()
                        }
                    }
                }
            }
        })
    }

    private fun setupDisruptions() {
        viewModel.disruptions.observe(viewLifecycleOwner, Observer { response ->
            if (response is ApiResponse.Success) {
                // Only active alerts are kept, and a missing alerts list clears them; failed
                // responses leave the previous disruptions in place.
                this.adapter.disruptions =
                    response.data.embeds?.alerts?.filterActive() ?: arrayListOf()
                this.adapter.notifyDataSetChanged()

                this.refreshNetworkAlert(this.adapter.disruptions)
            }
        })
    }

    private fun refreshNetworkAlert(disruptions: List<DisruptionAlert>) {
        // Does nothing when the host is not a BaseActivity or has no app bar.
        val appBar = requireActivity()
            .let { it as? BaseActivity }
            ?.appbarLayout
            ?: return

        // Reuses the banner already in the app bar when there is one, so repeated refreshes do not
        // add a second banner.
        val alertContainer = appBar
            .findViewById<View>(R.id.alert_container)
            ?: appBar
                .inflate(R.layout.include_disruption_alert, false)
                .also {
                    appBar.addView(it)
                }

        // Hidden first, so the banner disappears when no network alerts remain.
        alertContainer.setVisible(false)

        // Network alerts are those that name at least one operator and are still active.
        val networkAlerts = disruptions
            .filter { it.embeds.operators.isNotEmpty() }
            .filterActive()

        if (networkAlerts.isNotEmpty()) {
            alertContainer.visibility = View.VISIBLE
            alertContainer.findViewById<TextView>(R.id.alert_details_text).text =
                if (networkAlerts.size == 1) {
                    networkAlerts.first().header
                } else {
                    getString(R.string.disruption_multiple_network)
                }
            alertContainer.setOnClickListener {
                // A single alert opens its detail screen by id; several open the disruptions list
                // with all of their ids.
                val intent = if (networkAlerts.size == 1) {
                    Intent(it.context, DisruptionDetailActivity::class.java)
                        .also { intent ->
                            intent.putExtra(
                                "extra_disruption",
                                networkAlerts.first().id
                            )
                        }
                } else {
                    Intent(it.context, DisruptionsActivity::class.java)
                        .also { intent ->
                            intent.putExtra("disruptions", ArrayList(
                                networkAlerts.map { alert -> alert.id }))
                        }
                }
                // The tap is tracked before the new screen is started.
                MooseTracker.tappedServiceAlert(it.context, networkAlerts)
                it.context.startActivity(intent)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.search, menu)
        searchMenuItem = menu.findItem(R.id.action_search)

        val searchIcon = requireActivity().getDrawable(
            R.drawable.ic_search,
            R.attr.text_primary_primary.resolveColor(requireContext())
        )
        // Safe only because the inflated search menu is expected to contain action_search; if it
        // did not, findItem would return null and this line would throw.
        searchMenuItem!!.setIcon(searchIcon)

        // The cast throws if the menu item's action view is not a SearchView.
        searchView = searchMenuItem!!.actionView as SearchView
        searchView?.run {
            queryHint = getString(R.string.search_hint_destination)

            // A non-blank saved filter expands the search item. The query is then restored in a
            // post so it runs after the expansion has been handled.
            viewModel.filterText.value?.takeUnless { it.isBlank() }?.run {
                if (searchMenuItem?.isActionViewExpanded != true) {
                    searchMenuItem?.expandActionView()
                }
                post {
                    // restore the current filter text into the search field
                    setQuery(viewModel.filterText.value, true)
                    clearFocus()
                }
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    viewModel.setFilterText(query)
                    // Returning false keeps the SearchView's default handling; each keystroke
                    // updates the filter as well as each submit.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    viewModel.setFilterText(newText)
                    return false
                }
            })
            // style the text fields inside the search view
            for (searchEditText in findChildrenByClass(TextView::class.java)) {
                searchEditText.apply {
                    setTextColor(R.attr.text_primary_primary.resolveInt(requireContext()))
                    setHintTextColor(R.attr.text_primary_tertiary.resolveInt(requireContext()))
                    typeface = ResourcesCompat.getFont(requireContext(), R.font.regular)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the view-state delegate once the fragment is destroyed.
        viewState.disconnect()
    }

    /**
     * The binding is created by the delegate with FragmentLinesBinding::inflate and is used by all
     * of the setup methods.
     */
    override val binding: FragmentLinesBinding by FragmentViewBindingPropertyDelegate(this, FragmentLinesBinding::inflate)

    /**
     * Keys into viewState.states; each is registered in setupViewState before it is assigned.
     */
    companion object {
        private const val VIEW_STATE_INITIAL = 4
        private const val VIEW_STATE_REFRESH = 5
        private const val VIEW_STATE_CONTENT = 1
        private const val VIEW_STATE_EMPTY = 6
        private const val VIEW_STATE_ERROR = 2
    }
}
