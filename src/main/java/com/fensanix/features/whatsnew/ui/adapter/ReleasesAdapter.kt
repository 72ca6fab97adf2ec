package com.fensanix.features.whatsnew.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.R
import com.fensanix.features.whatsnew.api.PassengerRelease

class ReleasesAdapter : RecyclerView.Adapter<ReleasesAdapter.ViewHolder>() {
    var items: List<PassengerRelease> = emptyList()
        private set

    fun setItems(releases: ArrayList<PassengerRelease>) {
        items = releases
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.release_title)
        val notes: TextView = view.findViewById(R.id.release_notes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_release, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = items[position].version
        holder.notes.text = items[position].notes
    }

    override fun getItemCount() = items.size
}
