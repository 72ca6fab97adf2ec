/*
 * Lists the alternative plans for a search, framed by an "earlier" action row at the top and a
 * "later" row at the bottom when those links are set. getItemCount adds one row per non-null link
 * and getItemViewType places those rows at the ends. onBindViewHolder subtracts the leading offset
 * to index into plans. The links and searchDate are public fields assigned directly, and assigning
 * them does not notify the view; only setPlans calls notifyDataSetChanged.
 */
package com.fensanix.features.journeyplanner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.api.model.Link;
import com.fensanix.features.journeyplanner.api.Leg;
import com.fensanix.features.journeyplanner.api.Plan;
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.PlanActionViewHolder;
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.PlanViewHolder;
import com.fensanix.moose.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class PlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ACTION_EARLIER = 0;
    public static final int TYPE_ACTION_LATER = 1;
    public static final int TYPE_PLAN = 2;
    public Link earlier;
    public Link later;
    public DateTime searchDate = DateTime.now();
    public OnActionClickListener onActionClickListener;
    private Context context;
    /**
     * The adapter owns this list and fills it by copying from setPlans, so clearing it never
     * touches the caller's list.
     */
    private List<Plan> plans = new ArrayList<>();
    private String responseLink;

    public PlanAdapter(Context context) {
        this.context = context;
    }

    public void setPlans(List<Plan> plans, String responseLink) {
        this.plans.clear();

        if (plans != null) {
            //drop null plans
            plans.removeAll(Collections.singleton(null));
            this.plans.addAll(plans);
        }

        this.responseLink = responseLink;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With both links set and 2 plans, the count is 4: position 0 is earlier, 3 is later, and
        // 1 to 2 are plans.
        if (earlier != null && position == 0)
            return TYPE_ACTION_EARLIER;

        // With both links set and no plans, earlier is at 0 and later at 1. The earlier check runs
        // first, so it wins at position 0.
        if (later != null && position == getItemCount() - 1)
            return TYPE_ACTION_LATER;

        return TYPE_PLAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ACTION_EARLIER:
            case TYPE_ACTION_LATER:
                // Both action types share one layout and holder class, and bind receives the type
                // to tell them apart.
                View view = LayoutInflater.from(context).inflate(R.layout.list_journey_planner_action, parent, false);
                return new PlanActionViewHolder(view);
            case TYPE_PLAN:
            default:
                View planView = LayoutInflater.from(context).inflate(R.layout.list_journey_planner_plan, parent, false);
                return new PlanViewHolder(planView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ACTION_EARLIER) {
            ((PlanActionViewHolder) holder).bind(this, earlier, type);
        } else if (type == TYPE_ACTION_LATER) {
            ((PlanActionViewHolder) holder).bind(this, later, type);
        }

        // The holder's class decides whether a plan is bound, so action holders skip this block.
        if (holder instanceof PlanViewHolder) {
            // When an earlier row occupies position 0, adapter position 1 maps to plans index 0.
            int start = earlier != null ? 1 : 0;
            position = position - start;

            boolean isFinalDestination = (position >= plans.size() - 1 && later != null);
            Plan plan = plans.get(position);
            // Falls back to the current time if the public searchDate field was set to null.
            DateTime searchDate = this.searchDate != null ? this.searchDate : DateTime.now();
            ((PlanViewHolder) holder).setPlan(plan, position, responseLink, searchDate);
        }
    }

    @Override
    public int getItemCount() {
        int later = this.later != null ? 1 : 0;
        int earlier = this.earlier != null ? 1 : 0;
        return plans.size() + later + earlier;
    }

    /**
     * Returns true at the first leg, in any plan, whose mode equals "bus" exactly, compared
     * case-sensitively. It returns false when there are no plans or no such leg.
     */
    public boolean isBusRoute() {

        for (Plan plan : plans) {
            for (Leg leg : plan.getLegs()) {
                if ("bus".equals(leg.getMode())) {
                    return true;
                }
            }
        }

        return false;
    }

    public interface OnActionClickListener {

        void onActionClicked(Link link);
    }
}
