/*
 * Binds a network change link that is still to come. After the shared binding in
 * NetworkChangeViewHolder, it shows the information icon tinted with the accent colour and a
 * change button that passes this link to the callback.
 */
package com.fensanix.features.lines.ui.adapter.viewholder

import android.view.View
import com.fensanix.api.model.Link
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.setVisible
import com.fensanix.moose.R

class FutureNetworkChangeViewHolder(itemView: View, callback: (model: Link) -> Unit?) : NetworkChangeViewHolder(itemView, callback) {

    override fun bind(link: Link) {
        super.bind(link)

        val context = itemView.context

        information.setImageDrawable(
            getDrawable(
                context,
                R.drawable.ic_nav_about,
                R.attr.text_accent_primary.resolveInt(itemView.context)
            )
        )

        information.setVisible(true)
        changeButton.setVisible(true)
        // The listener is replaced on each bind, so a recycled view reports the link it currently
        // shows.
        changeButton.setOnClickListener { callback(link) }
    }

}
