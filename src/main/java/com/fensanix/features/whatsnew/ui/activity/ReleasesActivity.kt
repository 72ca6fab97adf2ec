/*
 * Shows release notes in a vertical list and records which release the user last saw. onCreate
 * injects the repository, sets up the RecyclerView and then fetches notes in a lifecycle-bound
 * coroutine. It fills the adapter with the processed releases, or with an empty list on any
 * response that is not a success. onPause reads the adapter's first item back, so the order that
 * process returns decides which release is recorded as seen and whether the menu icon is
 * highlighted.
 */
package com.fensanix.features.whatsnew.ui.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.R
import com.fensanix.api.ApiResponse
import com.fensanix.databinding.ActivityWhatsNewBinding
import com.fensanix.di.appComponent
import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository
import com.fensanix.features.whatsnew.ui.adapter.ReleasesAdapter
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import javax.inject.Inject

class ReleasesActivity : BaseActivity() {
    override val binding by ViewBindingPropertyDelegate(ActivityWhatsNewBinding::inflate)

    @Inject
    internal lateinit var releaseRepository: ReleaseRepository
    private val adapter: ReleasesAdapter by lazy { ReleasesAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen before the coroutine below uses releaseRepository, or the
        // lateinit access throws.
        appComponent().whatsNewComponent().inject(this)

        isDisplayUp = true

        binding.releases.adapter = adapter
        binding.releases.itemAnimator = DefaultItemAnimator()
        binding.releases.layoutManager = LinearLayoutManager(this)
        binding.releases.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The fetch runs in the activity's lifecycle scope, so it is cancelled when the activity
        // is destroyed.
        lifecycleScope.launchWhenCreated {
            when (val response = releaseRepository.getReleaseNotes()) {
                is ApiResponse.Success -> {
                    // The success data is cast to ArrayList before being passed to process
                    // together with the app name.
                    val releases = releaseRepository.process(str(R.string.app_name), response.data as ArrayList<PassengerRelease>)
                    adapter.setItems(releases)
                }
                else -> adapter.setItems(ArrayList())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Tracker.currentPage(this)
    }

    override fun onPause() {
        super.onPause()
        // If the list is still empty because the fetch is pending or failed, nothing is recorded
        // and the highlight flag is left as it was.
        val release = adapter.items.firstOrNull() ?: return
        appComponent().whatsNewComponent().preferences().also {
            // lastReleaseSeen is read only after recordLastReleaseSeen has run, so the order of
            // these two lines decides which stored value the highlight check compares against.
            it.recordLastReleaseSeen(release)
            NavigationDrawerBaseActivity.highlightMenuIcon = release.date.isAfter(it.lastReleaseSeen())
        }
    }
}
