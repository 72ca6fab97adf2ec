/*
 * Fills a journey-plan row with an environmental fact. The distances of the plan's walking and
 * stop-boarding steps are summed and passed, together with one randomly chosen information item,
 * to EnvironmentInformationUtils, which builds the text. The image comes from that same item.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.features.journeyplanner.ui.legacy.list.EnvironmentInformationItem;
import com.fensanix.features.journeyplanner.ui.legacy.list.EnvironmentInformationUtils;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopBoard;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepWalk;
import com.fensanix.moose.R;

import java.util.List;

public class JourneyPlannerEnvironmentViewHolder extends JourneyPlannerViewHolder {

    private final TextView environmentText;
    private final ImageView environmentImage;

    public JourneyPlannerEnvironmentViewHolder(View itemView) {
        super(itemView);

        environmentText = itemView.findViewById(R.id.environment_text);
        environmentImage = itemView.findViewById(R.id.environment_image);
    }

    /**
     * Call once per bind. Each call picks a new random item, so the fact can change whenever the
     * row is rebound.
     */
    public void setEnvironment(List<PlanStep> planSteps) {
        float environmentDistance = 0;

        // Only Walk and StopBoard steps add distance. For example, a walk of 300, a stop board of
        // 150 and a LeaveAt step total 450.
        for (PlanStep planStep : planSteps) {
            int distance = 0;

            if (planStep.getType() == PlanStepType.Walk) {
                distance = ((PlanStepWalk)planStep).getDistance();
            } else if (planStep.getType() == PlanStepType.StopBoard) {
                distance = ((PlanStepStopBoard)planStep).getDistance();
            } else { // Don't do anything
                continue;
            }

            environmentDistance += distance;
        }

        // This single item drives both the text and the image, so the two always describe the same
        // fact.
        EnvironmentInformationItem environmentInformationItem = EnvironmentInformationUtils.getRandomItem();

        environmentText.setText(EnvironmentInformationUtils.getEnvironmentText(
                itemView.getContext(),
                environmentDistance,
                environmentInformationItem));
        environmentImage.setImageDrawable(
                ContextCompat.getDrawable(
                        itemView.getContext(),
                        environmentInformationItem.getImage()));
    }
}
