/*
 * A watch screen that asks the phone for one stop's departures and shows progress, the list, or an
 * error with retry. loadData shows progress, arms a 10-second timeout and sends
 * REQUEST_DEPARTURES. The answer arrives as a broadcast handled by handleVisits, and an error
 * arrives through handleError; either one cancels the timeout first. The receivers are registered
 * in onCreate and, with the timeout, removed in onDestroy.
 */
package com.fensanix.features.watch.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.wearable.activity.WearableActivity
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.api.StopVisit
import com.fensanix.features.watch.api.WatchDataListener
import com.fensanix.features.watch.api.WatchRequest
import com.fensanix.features.watch.api.helper.WatchConnectionHelper
import com.fensanix.framework.util.ViewStateDelegate
import com.fensanix.framework.util.viewState
import com.fensanix.moose.R
import com.fensanix.moose.databinding.WearableActivityStopDeparturesBinding

/**
 * Watch screen of a stop's departures (extra "stop"): asks the phone for the stop's visits and lists them.
 */
class StopDeparturesWearableActivity : WearableActivity() {

    private lateinit var binding: WearableActivityStopDeparturesBinding
    /**
     * Set from the required "stop" extra in onCreate, before loadData reads its href.
     */
    private lateinit var stop: Stop

    /**
     * Built on first use, once the activity is running, rather than during construction.
     */
    private val helper: WatchConnectionHelper by lazy { WatchConnectionHelper(this) }
    private val adapter = DeparturesAdapter()
    private val stateDelegate: ViewStateDelegate by lazy { ViewStateDelegate(this) }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread where setError may touch
     * views.
     */
    private val requestHandler = Handler(Looper.getMainLooper())
    /**
     * Fires only if no broadcast cancels it within the delay, giving the same error state as an
     * error broadcast.
     */
    private val requestTimeout = Runnable { setError("Timed out waiting for response from phone") }

    private val handleVisits = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Cancelled first so that a pending timeout cannot later replace the list with an
            // error.
            requestHandler.removeCallbacks(requestTimeout)
            @Suppress("UNCHECKED_CAST")
            intent?.let { showVisits(WatchDataListener.STOP_DEPARTURES.data(it) as ArrayList<StopVisit>) }
        }
    }

    private val handleError = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            requestHandler.removeCallbacks(requestTimeout)
            // Shows the "message" extra that WatchDataListener.ERROR uses; a missing extra shows
            // an empty error.
            intent?.let { setError(it.getStringExtra("message")) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WearableActivityStopDeparturesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setAmbientEnabled()

        // The extra is required: !! throws when the activity is started without a Stop under
        // "stop", which FavouriteStopsAdapter always puts there.
        stop = intent.getParcelableExtra("stop")!!
        binding.stopName.text = stop.commonName

        // 4 = progress, 1 = departures, 2 = error
        stateDelegate.states[4] = viewState { setViews(arrayListOf(binding.common.progress)) }
        // Key 4 is set by loadData, 1 by showVisits and 2 by setError.
        stateDelegate.states[1] = viewState { setViews(arrayListOf(binding.recycler)) }
        stateDelegate.states[2] = viewState { setViews(arrayListOf(binding.common.error, binding.common.retry)) }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(this)
        // Registered before loadData sends the request, so even a fast reply has a receiver.
        registerReceiver(handleVisits, WatchDataListener.STOP_DEPARTURES.intentFilter())
        registerReceiver(handleError, WatchDataListener.ERROR.intentFilter())

        loadData()
    }

    private fun loadData() {
        stateDelegate.state = 4
        // 10 * 1000 ms is a 10-second wait for the phone's answer.
        requestHandler.postDelayed(requestTimeout, 10 * 1000)
        // The phone reads the visits of network/stops/{id}: the last part of the stop's href
        helper.sendRequestMessage(WatchRequest.REQUEST_DEPARTURES, stop.href.substringAfterLast('/').toByteArray())
    }

    private fun showVisits(visits: ArrayList<StopVisit>) {
        // An empty list is treated as an error so the retry button is offered. Zero visits shows
        // the no-departures text.
        if (visits.isEmpty()) {
            setError(getString(R.string.no_departures))
        } else {
            // The setter notifies the adapter, so the rows redraw before the list becomes visible.
            adapter.visits = visits
            stateDelegate.state = 1
        }
    }

    private fun setError(errorStr: String?) {
        stateDelegate.state = 2
        binding.common.error.text = errorStr
        binding.common.retry.setText(R.string.generic_retry)
        // Retry reruns loadData, which returns to the progress state and arms a new timeout.
        binding.common.retry.setOnClickListener { loadData() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the timeout stops it from running against a destroyed activity. The two
        // unregisters pair with the registers in onCreate.
        requestHandler.removeCallbacks(requestTimeout)
        unregisterReceiver(handleVisits)
        unregisterReceiver(handleError)
        stateDelegate.disconnect()
    }

    /** A departure: line and destination, then its time. */
    private class DeparturesAdapter : RecyclerView.Adapter<DeparturesAdapter.VisitHolder>() {
        var visits: List<StopVisit> = emptyList()
            set(value) {
                field = value
                // Every visit change redraws all rows.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            VisitHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: VisitHolder, position: Int) = holder.bind(visits[position])

        override fun getItemCount() = visits.size

        class VisitHolder(view: View) : RecyclerView.ViewHolder(view) {
            fun bind(visit: StopVisit) {
                // A null destination becomes an empty string, leaving the line name followed by a
                // space.
                itemView.findViewById<TextView>(android.R.id.text1).text = "${visit.lineName} ${visit.destinationName.orEmpty()}"
                // A null departure time leaves the second line empty. The format follows the
                // device's 12- or 24-hour setting.
                itemView.findViewById<TextView>(android.R.id.text2).text = visit.departureTime?.let { DateFormat.getTimeFormat(itemView.context).format(it) }
            }
        }
    }
}
