package com.fensanix.framework.ui.search

import android.content.Context
import android.content.Intent
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.fensanix.R
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity
import com.fensanix.features.search.api.NetworkErrorEvent
import com.fensanix.features.search.api.SearchErrorEvent
import com.fensanix.features.search.api.SearchFeedbackSelectedEvent
import com.fensanix.features.search.api.SearchResultSelectedEvent
import com.fensanix.features.search.api.SearchTermChangedEvent
import com.fensanix.features.search.ui.fragment.LinesFragment
import com.fensanix.features.search.ui.fragment.SearchFragment
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.squareup.otto.Produce
import com.squareup.otto.Subscribe

/**
 * The search screen: a search box in the toolbar whose term goes out on the app's bus to the
 * pages (places and stops; lines when SEARCH_FRAGMENT_PAGES allows), and what a picked result opens.
 */
class SearchActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun getIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }

    private val pager by lazy { ViewPager(this).apply { id = R.id.search_pager } }

    override val binding = ViewBinding { pager }

    private val bus by lazy { frameworkComponent().bus }
    private var term: String? = null
    private val pages by lazy {
        listOf<Pair<Int, () -> Fragment>>(R.string.search_places to { SearchFragment.newInstance() }, R.string.search_lines to { LinesFragment.newInstance() })
            .take(BaseFrameworkApplication.SEARCH_FRAGMENT_PAGES)
    }

    override fun bindUi() {
        setDisplayUp(true)
        val adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position].second()
            override fun getPageTitle(position: Int) = getString(pages[position].first)
        }
        if (pages.size > 1) setTabPagerAdapter(pager, adapter) else pager.adapter = adapter
        toolbar.addView(SearchView(this).apply {
            id = R.id.search_box
            queryHint = getString(R.string.search_hint)
            isIconified = false
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?) = false

                override fun onQueryTextChange(newText: String?): Boolean {
                    term = newText
                    bus.post(SearchTermChangedEvent(newText))
                    return true
                }
            })
        })
    }

    override fun onResume() {
        super.onResume()
        bus.register(this)
    }

    override fun onPause() {
        super.onPause()
        bus.unregister(this)
    }

    /** Pages that start listening get the term typed so far. */
    @Produce
    fun produceTerm() = SearchTermChangedEvent(term)

    @Subscribe
    fun onResultSelected(event: SearchResultSelectedEvent) {
        val result = event.searchResult ?: return
        val stop = result.stop
        when {
            result.type == "stop" && stop != null -> startActivity(StopDepartureBoardActivity.getIntent(this, stop.href, stop.commonName))
        }
    }

    @Subscribe
    fun onFeedbackSelected(event: SearchFeedbackSelectedEvent) {
        FeedbackUtils.openFeedbackForm(this, "Search", event.debugInformation)
    }

    @Subscribe
    fun onSearchError(event: SearchErrorEvent) {
        SnackbarUtils.queueSnackbar(snackbar, event.error, SnackbarUtils.ERROR)
    }

    @Subscribe
    fun onNetworkError(event: NetworkErrorEvent) {
        SnackbarUtils.queueSnackbar(snackbar, getString(R.string.search_network_error), SnackbarUtils.ERROR)
    }
}
