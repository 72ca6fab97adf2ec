/*
 * Shows the phone's favourite stops on a watch. loadData checks for a connected node, then looks
 * for a cached favourite-stops response among the Wearable data items. If it finds one, it shows
 * it straight away; otherwise it starts a 10-second timeout and asks the phone, and the reply
 * arrives through the handleStops broadcast. populateStops resets the lists, and loadAllStops
 * turns link hrefs into Stop objects through stopsHelper. The screen switches among three view
 * states: progress (4), data (1) and error (2).
 */
package com.fensanix.features.watch.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.api.Stop
import com.fensanix.api.helper.StopsHelper
import com.fensanix.api.model.Link
import com.fensanix.features.watch.api.WatchDataListener
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.features.watch.ui.adapter.FavouriteStopsAdapter
import com.fensanix.features.watch.utils.DataMapParcelableUtils
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.viewState
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.moose.R
import com.fensanix.moose.databinding.WearableActivityFavouriteStopsBinding
import com.fensanix.moose.di.mooseComponent
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.Wearable
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class FavouriteStopsWearableActivity : WearableActivity(), CoroutineScope by MainScope() {

    private lateinit var binding: WearableActivityFavouriteStopsBinding
    @Inject lateinit var stopsHelper: StopsHelper

    private val helper: WatchConnectionHelper by lazy {
        WatchConnectionHelper(this)
    }

    /**
     * stopLinks keeps the last received links, toLoad the links still to resolve, and stops the
     * resolved Stop objects handed to the adapter.
     */
    private var stopLinks: ArrayList<Link> = ArrayList()
    private var toLoad: ArrayList<Link> = ArrayList()
    private var stops: ArrayList<Stop> = ArrayList()

    private val requestHandler: Handler = Handler()
    /**
     * loadData posts this just before sending the request; either receiver or onDestroy removes
     * it, so an answer within the delay prevents this error.
     */
    private val requestTimeout: Runnable = Runnable { setError("Timed out waiting for response from phone") }

    private val adapter = FavouriteStopsAdapter()

    private val stateDelegate: ViewStateDelegate by lazy {
        ViewStateDelegate(this)
    }

    private val handleStops = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The timeout is cancelled first so it cannot replace the stops once the phone has
            // answered.
            requestHandler.removeCallbacks(requestTimeout)

            intent?.let {
                populateStops(WatchDataListener.FAV_STOPS.data(it) as ArrayList<Link>)
            }
        }
    }

    /**
     * Registered only between onResume and onPause, so error broadcasts that arrive while paused
     * are not shown; retry runs the whole loadData again.
     */
    private val handleError = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            requestHandler.removeCallbacks(requestTimeout)

            intent?.let {
                val errorStr = it.getStringExtra("message")
                stateDelegate.setState(2)
                binding.common.error.text = errorStr
                binding.common.retry.setText(R.string.generic_retry)
                binding.common.retry.setOnClickListener { loadData() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mooseComponent().watchComponent().inject(this)

        binding = WearableActivityFavouriteStopsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // Enables Always-on
        setAmbientEnabled()

        // Registered here and removed in onDestroy, so a reply that arrives while paused is still
        // shown.
        registerReceiver(handleStops, WatchDataListener.FAV_STOPS.intentFilter())

        // add all possible ui states: 4 = progress, 1 = data, 2 = error
        stateDelegate.states[4] = viewState {
            setViews(arrayListOf(binding.common.progress))
        }
        stateDelegate.states[1] = viewState {
            setViews(arrayListOf(binding.recycler))
        }
        stateDelegate.states[2] = viewState {
            setViews(arrayListOf(binding.common.error, binding.common.retry))
        }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(this)


        // Called only after the states are registered, because loadData immediately switches to
        // state 4.
        loadData()
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(handleError, WatchDataListener.ERROR.intentFilter())

        Tracker.currentPage(this)
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(handleError)
    }

    private fun loadData() {
        stateDelegate.setState(4)
        // The callback receives the connected nodes; with none, the error state is shown and
        // nothing is requested. UI changes inside the callback go through runOnUiThread.
        helper.nodes { nodes ->
            if (nodes.isEmpty()) {
                runOnUiThread {
                    stateDelegate.setState(2)
                    binding.common.error.setText(R.string.no_devices)
                    binding.common.retry.setOnClickListener { loadData() }
                }

                return@nodes
            }

            val dataItems = Wearable
                .getDataClient(this)
                .dataItems

            // Tasks.await blocks until the data client returns its stored items.
            val buffer = Tasks.await(dataItems)

            // use a cached response from the phone if one exists
            var data: ArrayList<Link>? = null
            // Every stored item is checked, so if several hold a favourite-stops response the last
            // one wins; items whose URI or payload fail to parse are skipped by the empty catch.
            for (dataItem in buffer) {
                try {
                    val req = WatchRequest.fromUri(dataItem.uri)
                    if (req == WatchRequest.RESPONSE_FAV_STOPS) {
                        val map = DataMapItem.fromDataItem(dataItem).dataMap

                        val bundle = with(DataMapParcelableUtils) {
                            map.getParcelable<Bundle>("fav_stops", Bundle.CREATOR)
                        } ?: continue
                        // The class loader must be set so the Link parcelables in the list can be
                        // read back.
                        bundle.classLoader = Link::class.java.classLoader

                        data = bundle.getParcelableArrayList<Link>("list") as ArrayList<Link>
                    }
                } catch (e: Exception) {}
            }

            // The buffer is released once the list has been copied out; data no longer refers to
            // it.
            buffer.release()
            if (data != null)  {
                runOnUiThread {
                    populateStops(data!!)
                }
            } else {
                // The timeout is posted before the request, so it covers the whole round trip of
                // 10 * 1000 ms.
                requestHandler.postDelayed(requestTimeout, 10 * 1000)
                helper.sendRequestMessage(WatchRequest.REQUEST_FAV_STOPS)
            }
        }
    }

    /**
     * Clearing stops and the adapter first means a repeated reply replaces the list rather than
     * adding to it.
     */
    private fun populateStops(stops: ArrayList<Link>) {
        stopLinks = stops
        toLoad.clear()
        toLoad.addAll(stopLinks)
        this.stops.clear()
        adapter.stops.clear()
        loadAllStops()
    }

    /**
     * Each link's href is collected as an id, so two favourite links give a single request for two
     * ids; an empty toLoad goes straight to the no-favourites message.
     */
    private fun loadAllStops() {
        if (toLoad.isNotEmpty()) {
            val ids = ArrayList<String>(toLoad.size)
            toLoad.forEach {
                ids.add(it.href)
            }
            // The activity is passed along with a success and a failure callback; on success the
            // results are appended and the state chosen by whether any stop came back.
            stopsHelper.getStops(ids, this, { stops ->
                this.stops.addAll(stops)
                adapter.setStops(this.stops)
                if (this.stops.isNotEmpty()) {
                    stateDelegate.setState(1)

                } else {
                    stateDelegate.setState(2)
                    binding.common.error.setText(R.string.no_favourite_stops)
                    binding.common.retry.setText(R.string.refresh)
                    binding.common.retry.setOnClickListener { loadData() }
                }
            }, {
                // Network failure keeps toLoad, so retry clears the resolved stops and asks
                // stopsHelper again without contacting the phone.
                stateDelegate.setState(2)
                binding.common.error.setText(R.string.network_error)
                binding.common.retry.setOnClickListener {
                    this.stops.clear()
                    loadAllStops()
                }
            })
        } else {
            adapter.setStops(this.stops)
            if (this.stops.isNotEmpty()) {
                stateDelegate.setState(1)

            } else {
                stateDelegate.setState(2)
                binding.common.error.setText(R.string.no_favourite_stops)
                binding.common.retry.setText(R.string.refresh)
                binding.common.retry.setOnClickListener { loadData() }
            }

        }
    }

    /**
     * Used by the request timeout; its retry restarts from the node check.
     */
    private fun setError(errorStr: String) {
        stateDelegate.setState(2)
        binding.common.error.text = errorStr
        binding.common.retry.setText(R.string.generic_retry)
        binding.common.retry.setOnClickListener { loadData() }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The pending timeout is removed so it cannot fire on a destroyed activity, and cancel()
        // ends the MainScope the activity delegates to.
        requestHandler.removeCallbacks(requestTimeout)
        unregisterReceiver(handleStops)
        stateDelegate.disconnect()
        cancel()
    }
}
