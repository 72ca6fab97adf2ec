/*
 * Shows a journey plan as a RecyclerView list with one row per plan step, then an environment
 * card, then a feedback row. getItemCount adds the two extra rows, getItemViewType maps each
 * position to one of the three types by comparing it with the step count, and onBindViewHolder
 * dispatches on that type and casts the holder that onCreateViewHolder made for it. Plan-step and
 * feedback rows share one holder class and layout. The Otto bus given at construction is passed to
 * every plan-step holder when it is bound.
 */
package com.fensanix.features.journeyplanner.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.journeyplanner.ui.adapter.viewholder.JourneyPlannerEnvironmentViewHolder;
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.JourneyPlannerPlanViewHolder;
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.JourneyPlannerViewHolder;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.moose.R;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

public class JourneyPlannerPlanAdapter extends RecyclerView.Adapter<JourneyPlannerViewHolder> {

    public static final int TYPE_PLAN_STEP = 0;
    public static final int TYPE_ENVIRONMENT = 1;
    public static final int TYPE_FEEDBACK = 2;
    /**
     * setPlan stores the caller's list reference directly, so this field and the caller share one
     * list.
     */
    public List<PlanStep> planSteps = new ArrayList<>();
    private Bus ottoBus;

    /**
     * Starts as an empty string so a feedback row bound before setResponseLink still gets a
     * non-null link.
     */
    private String responseLink = "";

    public JourneyPlannerPlanAdapter(Bus ottoBus) {
        this.ottoBus = ottoBus;
    }

    public void setPlan(List<PlanStep> planSteps) {
        this.planSteps = planSteps;
        notifyDataSetChanged();
    }

    public void setResponseLink(String responseLink) {
        this.responseLink = responseLink;
        notifyDataSetChanged();
    }

    @Override
    public JourneyPlannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Feedback must produce a JourneyPlannerPlanViewHolder because onBindViewHolder casts the
        // feedback holder to that class.
        if (viewType == TYPE_PLAN_STEP || viewType == TYPE_FEEDBACK) {

            // By default show the plan step type holder. If the type is feedback we
            // re-use the plan step type holder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_journey_planner_plan_step, parent, false);
            return new JourneyPlannerPlanViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_journey_planner_environment, parent, false);
            return new JourneyPlannerEnvironmentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(JourneyPlannerViewHolder holder, int position) {
        int type = getItemViewType(position);

        if (type == TYPE_PLAN_STEP) {
            PlanStep planStep = planSteps.get(position);
            JourneyPlannerPlanViewHolder planViewHolder = (JourneyPlannerPlanViewHolder) holder;

            // With 3 steps, position 2 gives 2 >= 2, so only the last step row is flagged as the
            // destination.
            boolean isFinalDestination = ((position >= planSteps.size() - 1)); // The last plan step is the final destination.
            planViewHolder.setPlanStep(planStep, position, ottoBus, isFinalDestination);

        } else if (type == TYPE_ENVIRONMENT) {
            ((JourneyPlannerEnvironmentViewHolder) holder).setEnvironment(planSteps);
        } else if (type == TYPE_FEEDBACK) {
            ((JourneyPlannerPlanViewHolder) holder).setFeedback(responseLink, planSteps);
        } else {
            // Cannot be reached while getItemViewType returns only the three declared types.
            throw new IllegalStateException("Unknown type: " + type + " at position " + position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With 3 steps, positions 0 to 2 are steps, 3 is the environment card and 4 is feedback.
        // With no steps, position 0 is the environment card and 1 is feedback.
        if (position < planSteps.size()) {
            return TYPE_PLAN_STEP;
        } else if (position == planSteps.size()) {
            return TYPE_ENVIRONMENT;
        } else {
            return TYPE_FEEDBACK;
        }
    }

    @Override
    public int getItemCount() {
        return planSteps.size() + 2; /*2 extra items, one info card + the last button */
    }

    /**
     * Returns true at the first step that boards or leaves a stop. It returns false for an empty
     * plan or one with neither type.
     */
    public boolean isTransportRoute() {

        for (PlanStep planStep : planSteps) {
            if (planStep.getType() == PlanStepType.StopBoard || planStep.getType() == PlanStepType.StopGetOff) {
                return true;
            }
        }

        return false;
    }
}
