/*
 * Builds one map card per plan step for a ViewPager, plus a trailing feedback card at position
 * planSteps.size(). instantiateItem inflates a fresh view for each page and sets the visibility of
 * each part of the shared layout for three cases: the feedback card, a boarding step with a
 * line-coloured departures button, and a step with plain instruction text. A boarding step can
 * also get a rhombus line badge and a bold stop name when that feature flag is on. getItemPosition
 * always answers POSITION_NONE, so setPlanSteps rebuilds every page. setResponseLink does not
 * notify, but the feedback click reads the field at tap time.
 */
package com.fensanix.features.journeyplanner.ui.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.fensanix.api.Stop;
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.features.journeyplanner.ui.legacy.PlanUtils;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopBoard;
import com.fensanix.features.lines.api.Line;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.feedback.FeedbackUtils;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.util.MooseTracker;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class JourneyPlannerPlanMapAdapter extends PagerAdapter {

    /**
     * Stays null until setResponseLink is called and is passed unchanged into the feedback debug
     * information.
     */
    private String responseLink;
    private List<PlanStep> planSteps = new ArrayList<>();

    /**
     * getItemPosition answers POSITION_NONE, so notifyDataSetChanged rebuilds every page from the
     * new steps.
     */
    public void setPlanSteps(List<PlanStep> planSteps) {
        this.planSteps = planSteps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setResponseLink(String responseLink) {
        this.responseLink = responseLink;
    }

    @Override
    public int getCount() {
        // One extra page for feedback. An empty step list still yields a single feedback page.
        return planSteps.size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Not attached on inflate because the view is added to the container explicitly just
        // before it is returned.
        final View itemView = ViewExtKt.inflate(container, R.layout.journey_planner_map_plan_step, false);

        final TextView instructionsView = itemView.findViewById(R.id.journey_planner_instructions);
        final TextView lineTitleView = itemView.findViewById(R.id.journey_planner_instruction_line_title);
        final TextView instructions2View = itemView.findViewById(R.id.journey_planner_instructions2);
        final TextView distanceOrTimeView = itemView.findViewById(R.id.journey_planner_map_distance_or_time);
        final MaterialButton departuresButton = itemView.findViewById(R.id.journey_planner_departures);
        final View spacer = itemView.findViewById(R.id.spacer);

        // Every branch sets the visibility of the text views, button and spacer, so each page
        // shows only the parts that belong to its case.
        if (position == planSteps.size()) {
            // Final position is a feedback item.
            distanceOrTimeView.setVisibility(View.GONE);
            lineTitleView.setVisibility(View.GONE);
            instructions2View.setVisibility(View.GONE);
            departuresButton.setVisibility(View.VISIBLE);

            spacer.setVisibility(View.VISIBLE);
            departuresButton.setText(itemView.getContext().getString(R.string.feedback_button_text));
            instructionsView.setGravity(Gravity.CENTER);
            instructionsView.setText(R.string.feedback_prompt_journey_planner);
            // The listener reads planSteps and responseLink from the adapter when tapped, not when
            // the page was built.
            departuresButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.tappedInlineFeedback(v.getContext());

                    FeedbackUtils.openFeedbackForm(
                            v.getContext(),
                            "JourneyPlannerPlanMapFragment",
                            PlanUtils.getDebugInformation(v.getContext(), planSteps, responseLink));
                }
            });

        } else {
            // Step pages align the instruction to the start, unlike the centred feedback prompt.
            final PlanStep planStep = planSteps.get(position);
            instructionsView.setGravity(Gravity.START);
            distanceOrTimeView.setText(planStep.getAdditionalInformation());
            distanceOrTimeView.setVisibility(View.VISIBLE);

            // Set up departure button for board steps.
            if (planStep.getType() == PlanStepType.StopBoard) {
                // Only boarding steps show the departures button and its spacer. Every other step
                // hides both.
                departuresButton.setVisibility(View.VISIBLE);
                spacer.setVisibility(View.VISIBLE);
                departuresButton.setText(itemView.getContext().getString(R.string.journey_plan_departures));
                // The cast relies on every StopBoard step being a PlanStepStopBoard.
                Line line = ((PlanStepStopBoard) planStep).getLine();
                int lineColor = line.getLineBackgroundColour(itemView.getContext());
                int polylineColor = line.getPolyLineBackgroundColour(itemView.getContext());
                int lineTextColor = line.getLineForegroundColour(itemView.getContext());
                // The button background takes the line background colour, its ripple takes the
                // polyline colour, and its text takes the line foreground colour.
                departuresButton.setBackgroundTintList(ResourceExtKt.asColorStateList(lineColor, true));
                departuresButton.setRippleColor(ResourceExtKt.asColorStateList(polylineColor, false));
                departuresButton.setTextColor(lineTextColor);
                departuresButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stop comes from the step captured for this page, so the tap opens
                        // that stop's departure board by its href and common name.
                        Stop clickedStop = ((PlanStepStopBoard) planStep).getStop();
                        MooseTracker.tappedDepartures(itemView.getContext(), clickedStop);
                        Intent intent = StopDepartureBoardActivity.getIntent(v.getContext(), clickedStop.getHref(), clickedStop.getCommonName());
                        v.getContext().startActivity(intent);
                    }
                });
            } else {
                departuresButton.setVisibility(View.GONE);
                spacer.setVisibility(View.GONE);
            }

            // The flag is read each time a page is built, so a change takes effect only on pages
            // built after it.
            final boolean rhombusEnabled =  MooseConstants.getRhombusEnabled();
            // Special handling of certain instruction types.
            if ((planStep.getType() == PlanStepType.StopBoard) && rhombusEnabled) {
                // The rhombus path replaces the step's own instruction with fixed boarding text
                // and a second line that names the stop.
                PlanStepStopBoard planStepStopBoard = (PlanStepStopBoard) planStep;
                Stop stop = planStepStopBoard.getStop();

                instructionsView.setText(itemView.getResources().getString(R.string.journey_planner_plan_board_bus_board));
                SpannableString stopInfo =
                        new SpannableString(itemView.getResources().
                                getString(R.string.journey_planner_plan_board_bus_at, stop.getCommonName()));
                // Finds the stop name's first occurrence in the formatted text so that only the
                // name is bolded. For example, a 7-character name found at index 3 is bolded over
                // the span 3 to 10. The formatted string must contain the name exactly as given.
                int stopNameIdx = stopInfo.toString().indexOf(stop.getCommonName());
                stopInfo.setSpan(new StyleSpan(Typeface.BOLD), stopNameIdx, stopNameIdx + stop.getCommonName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                instructions2View.setText(stopInfo);

                Line line = planStepStopBoard.getLine();
                int lineBgColor = line.getLineBackgroundColour(itemView.getContext());
                int lineFgColor = line.getLineForegroundColour(itemView.getContext());

                // The badge is a rhombus drawable tinted with the line background colour, with the
                // line title written in the foreground colour.
                lineTitleView.setBackground(ResourceExtKt.getDrawable(itemView.getContext(), R.drawable.rhombus, lineBgColor));
                lineTitleView.setTextColor(lineFgColor);
                lineTitleView.setText(line.getTitle());
                lineTitleView.setVisibility(View.VISIBLE);
                instructions2View.setVisibility(View.VISIBLE);
            } else {
                // Without the rhombus path, the step's own instruction is shown and the badge and
                // second line are hidden.
                instructionsView.setText(planStep.getInstruction());
                lineTitleView.setVisibility(View.GONE);
                instructions2View.setVisibility(View.GONE);
            }
        }

        // The pager requires the page view to be added to the container here. The view is also the
        // key returned to the pager.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The layout root must be a RelativeLayout, or this cast throws.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == object;
    }
}
