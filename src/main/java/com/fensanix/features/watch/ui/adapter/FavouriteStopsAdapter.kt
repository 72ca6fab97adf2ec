/*
 * Keeps the watch's favourite stops in its own list and shows each as a one-line row of its common
 * name. A tap starts StopDeparturesWearableActivity with the Stop under "stop", the extra that
 * screen requires.
 */
package com.fensanix.features.watch.ui.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.Stop
import com.fensanix.features.watch.ui.activity.StopDeparturesWearableActivity

/** The watch's favourite stops; a tap opens the stop's departures. */
class FavouriteStopsAdapter : RecyclerView.Adapter<FavouriteStopsAdapter.StopHolder>() {
    /**
     * setStops copies into this list, so later changes to the caller's list do not change the
     * rows.
     */
    val stops: MutableList<Stop> = ArrayList()

    /**
     * Replaces the contents wholesale and redraws every row; an empty list clears them.
     */
    fun setStops(stops: ArrayList<Stop>) {
        this.stops.clear()
        this.stops.addAll(stops)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StopHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: StopHolder, position: Int) = holder.bind(stops[position])

    override fun getItemCount() = stops.size

    class StopHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(stop: Stop) {
            itemView.findViewById<TextView>(android.R.id.text1).text = stop.commonName
            itemView.setOnClickListener {
                // Passes the Stop as a Parcelable extra under the exact key the departures screen
                // reads.
                it.context.startActivity(Intent(it.context, StopDeparturesWearableActivity::class.java).putExtra("stop", stop))
            }
        }
    }
}
