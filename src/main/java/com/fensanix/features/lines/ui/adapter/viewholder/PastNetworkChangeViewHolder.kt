/*
 * Binds a network change link that has already taken effect. After the shared base binding, it
 * paints the highlight in the accent colour and shows a revert button that hands this link to the
 * callback.
 */
package com.fensanix.features.lines.ui.adapter.viewholder

import android.view.View
import com.fensanix.api.model.Link
import com.fensanix.framework.util.resolveInt
import com.fensanix.framework.util.setVisible
import com.fensanix.moose.R

class PastNetworkChangeViewHolder(itemView: View, callback: (model: Link) -> Unit?) : NetworkChangeViewHolder(itemView, callback) {

    override fun bind(link: Link) {
        super.bind(link)

        highlight.setBackgroundColor(R.attr.text_accent_primary.resolveInt(itemView.context))
        highlight.setVisible(true)
        revertButton.setVisible(true)
        revertButton.setOnClickListener { callback(link) }
    }

}
