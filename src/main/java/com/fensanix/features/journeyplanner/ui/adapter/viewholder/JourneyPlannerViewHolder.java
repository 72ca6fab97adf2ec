/*
 * Common base type for journey-planner row holders; the package-private constructor limits
 * construction to this package.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class JourneyPlannerViewHolder extends RecyclerView.ViewHolder {

    JourneyPlannerViewHolder(View itemView) {
        super(itemView);
    }
}
