/*
 * Binds one row of a journey plan's step list, either as a plan step through setPlanStep or as a
 * closing feedback prompt through setFeedback. Both paths reuse the same views, and RecyclerView
 * recycles holders, so each path sets visibility, text, layout rules and the shared button's click
 * listener itself. For a plan step, setUpIndicator picks the row icon. Stop-board steps get the
 * line's colours, a coloured journey line and a departures button that opens that stop's departure
 * board. Walk steps can also show a step count. A tap on the row posts the row position to an Otto
 * bus.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensanix.api.Stop;
import com.fensanix.features.departureboard.ui.activity.StopDepartureBoardActivity;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.features.journeyplanner.ui.legacy.PlanUtils;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopBoard;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepWalk;
import com.fensanix.features.lines.api.Line;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.feedback.FeedbackUtils;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.util.MooseTracker;
import com.google.android.material.button.MaterialButton;
import com.squareup.otto.Bus;

import java.util.List;

public class JourneyPlannerPlanViewHolder extends JourneyPlannerViewHolder {

    /**
     * instruction is always set. instructionLineTitle and instruction2 are shown only for
     * stop-board steps when the rhombus style is on, and are hidden otherwise.
     */
    private final TextView instruction;
    private final TextView instructionLineTitle;
    private final TextView instruction2;
    private final TextView additionalInformation;
    private final TextView stepCounter;
    private final ImageView iconIndicator;
    private final View departuresContainer;
    private final View departuresButtonContainer;
    /**
     * The departures views are shared between row kinds: departuresButton is the departures button
     * on stop-board rows and the feedback button in setFeedback.
     */
    private final MaterialButton departuresButton;
    private final View listBottomPadding;
    private final View journeyLineContainer;
    /**
     * The journey line views are tinted with the line's polyline colour and are visible only on
     * stop-board rows.
     */
    private final ImageView journeyLineTopDot;
    private final ImageView journeyLineBottomDot;
    private final View journeyLineConnectingLine;
    /**
     * spacingIcon is INVISIBLE on stop-board and feedback rows, so it still takes up space, and
     * GONE on every other step.
     */
    private final View spacingIcon;

    public JourneyPlannerPlanViewHolder(View itemView) {
        super(itemView);

        instruction = itemView.findViewById(R.id.plan_instruction);
        instructionLineTitle = itemView.findViewById(R.id.plan_instruction_line_title);
        instruction2 = itemView.findViewById(R.id.plan_instruction2);
        additionalInformation = itemView.findViewById(R.id.plan_additional_information);
        stepCounter = itemView.findViewById(R.id.step_counter);
        iconIndicator = itemView.findViewById(R.id.visit_icon_indicator);
        departuresContainer = itemView.findViewById(R.id.journey_planner_departures_container);
        departuresButtonContainer = itemView.findViewById(R.id.journey_planner_departures_button_container);
        departuresButton = itemView.findViewById(R.id.journey_planner_departures);
        listBottomPadding = itemView.findViewById(R.id.list_bottom_padding);
        journeyLineContainer = itemView.findViewById(R.id.journey_line);
        journeyLineTopDot = itemView.findViewById(R.id.journey_line_top);
        journeyLineBottomDot = itemView.findViewById(R.id.journey_line_bottom);
        journeyLineConnectingLine = itemView.findViewById(R.id.journey_line_connection);
        spacingIcon =  itemView.findViewById(R.id.placeholder_spacing_icon);
    }

    /**
     * position is boxed and posted as-is to ottoBus on every row tap, so subscribers receive an
     * Integer event rather than the step itself.
     */
    public void setPlanStep(final PlanStep planStep, final Integer position, final Bus ottoBus, boolean lastItem) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ottoBus.post(position);
            }
        });

        PlanStepType planStepType = planStep.getType();

        // setUpIndicator runs before the type branches and sets the icon and bottom padding for
        // each step type in its switch.
        setUpIndicator(planStep);

        boolean isRhombusEnabled = MooseConstants.getRhombusEnabled();

        // With the rhombus style off, stop-board steps take the plain instruction branch but still
        // get the departures button and journey line further down.
        if(planStepType == PlanStepType.StopBoard && isRhombusEnabled){
            PlanStepStopBoard planStepStopBoard = (PlanStepStopBoard)planStep;
            Stop stop = planStepStopBoard.getStop();

            instruction.setText(itemView.getResources().getString(R.string.journey_planner_plan_board_bus_board));

            SpannableString spannableString = new SpannableString(itemView.getResources().getString(
                    R.string.journey_planner_plan_board_bus_at, stop.getCommonName()));
            // The bold span covers the first occurrence of the stop name in the formatted text.
            // For example, if the text reads "Board at High St", the span runs from 9 to 9 + 7 =
            // 16.
            int boldStart = spannableString.toString().indexOf(stop.getCommonName());
            int boldEnd = boldStart + stop.getCommonName().length();

            spannableString.setSpan(new StyleSpan(Typeface.BOLD), boldStart, boldEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            instruction2.setText(spannableString);

            Line line = planStepStopBoard.getLine();

            int backgroundColor = line.getLineBackgroundColour(itemView.getContext());
            int textColor = line.getLineForegroundColour(itemView.getContext());

            // The rhombus drawable is tinted with the line background colour, and the title text
            // uses the line foreground colour, so the badge matches the line.
            instructionLineTitle.setBackground(ResourceExtKt.getDrawable(
                    itemView.getContext(),
                    R.drawable.rhombus,
                    backgroundColor));
            instructionLineTitle.setTextColor(textColor);
            instructionLineTitle.setText(line.getTitle());

            instructionLineTitle.setVisibility(View.VISIBLE);
            instruction2.setVisibility(View.VISIBLE);
        } else {
            instruction.setText(planStep.getInstruction());

            instructionLineTitle.setVisibility(View.GONE);
            instruction2.setVisibility(View.GONE);
        }

        additionalInformation.setText(planStep.getAdditionalInformation());

        // The counter is hidden first so that a recycled row from an earlier walk step does not
        // keep its count. It reappears only for a PlanStepWalk with more than zero paces.
        stepCounter.setVisibility(View.GONE);
        if (planStep instanceof PlanStepWalk) {
            PlanStepWalk planStepWalk = (PlanStepWalk)planStep;

            if (planStepWalk.getPaces() > 0) {
                // getQuantityString picks the plural form from the pace count and formats the
                // count into the text, so 1 and 250 read correctly.
                stepCounter.setText(itemView.getContext().getResources().getQuantityString(
                        R.plurals.steps,
                        planStepWalk.getPaces(),
                        planStepWalk.getPaces()));
                stepCounter.setVisibility(View.VISIBLE);
            }
        }

        if (planStepType == PlanStepType.StopBoard) {
            // Both alignment rules are set explicitly because setFeedback aligns the same
            // container to the start. Without the removeRule call, a recycled row could keep the
            // old alignment or end up with both rules.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) departuresButtonContainer.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            departuresButtonContainer.setLayoutParams(layoutParams);

            // Converts 10dp to pixels, rounded to the nearest pixel. For example, density 2.75
            // gives 27.5 + 0.5, which truncates to 28 px.
            int padding = (int) (itemView.getContext().getResources().getDisplayMetrics().density * 10 + 0.5f);
            departuresButtonContainer.setPadding(0, padding, 0, padding);

            departuresContainer.setVisibility(View.VISIBLE);

            Line line = ((PlanStepStopBoard)planStep).getLine();

            int lineBackgroundColour = line.getLineBackgroundColour(itemView.getContext());
            int polyLineBackgroundColour = line.getPolyLineBackgroundColour(itemView.getContext());
            int lineForegroundColour = line.getLineForegroundColour(itemView.getContext());

            // The polyline colour tints the journey line and the button ripple. The line
            // background colour fills the button, and the foreground colour is used for the button
            // text.
            journeyLineTopDot.setColorFilter(polyLineBackgroundColour);
            journeyLineBottomDot.setColorFilter(polyLineBackgroundColour);
            journeyLineConnectingLine.setBackgroundColor(polyLineBackgroundColour);
            journeyLineContainer.setVisibility(View.VISIBLE);

            spacingIcon.setVisibility(View.INVISIBLE);

            ColorStateList fill = ResourceExtKt.asColorStateList(lineBackgroundColour, true);
            ColorStateList stroke = ResourceExtKt.asColorStateList(polyLineBackgroundColour, false);
            departuresButton.setBackgroundTintList(fill);
            departuresButton.setRippleColor(stroke);
            departuresButton.setTextColor(lineForegroundColour);

            // The listener is replaced on every stop-board bind and in setFeedback, so a visible
            // button acts for the row most recently bound to it.
            departuresButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stop is read from the captured step at click time. The tap is tracked
                    // first, and then the departure board opens for that stop's href and common
                    // name.
                    Stop stop = ((PlanStepStopBoard) planStep).getStop();

                    MooseTracker.tappedDepartures(itemView.getContext(), stop);

                    Intent intent = StopDepartureBoardActivity.getIntent(
                            view.getContext(),
                            stop.getHref(),
                            stop.getCommonName());
                    view.getContext().startActivity(intent);
                }
            });
        } else {
            // Non-stop-board steps hide the departures button and journey line, so the listener
            // left from a previous bind cannot be reached.
            departuresContainer.setVisibility(View.GONE);
            journeyLineContainer.setVisibility(View.GONE);
            spacingIcon.setVisibility(View.GONE);
        }

        // The button text is reset on every bind because setFeedback puts the feedback label on
        // the same button.
        departuresButton.setText(itemView.getContext().getString(R.string.journey_plan_departures));
    }

    /**
     * Sets the row icon and bottom padding by step type. An indicator of -1 keeps whatever image
     * the view already has. StopGetOff uses INVISIBLE so the icon's space is kept and the text
     * stays aligned. Only Destination shows the list bottom padding, and any other type leaves
     * both views as they were.
     */
    private void setUpIndicator(PlanStep planStep) {
        int indicator = planStep.getIndicator();

        if (indicator != -1) {
            iconIndicator.setImageResource(indicator);
        }

        PlanStepType planStepType = planStep.getType();

        switch(planStepType) {

            case LeaveAt:
                iconIndicator.setVisibility(View.VISIBLE);
                listBottomPadding.setVisibility(View.GONE);
                break;

            case Walk:
                iconIndicator.setVisibility(View.VISIBLE);
                listBottomPadding.setVisibility(View.GONE);
                break;

            case StopBoard:
                iconIndicator.setVisibility(View.VISIBLE);
                listBottomPadding.setVisibility(View.GONE);
                break;

            case StopGetOff:
                iconIndicator.setVisibility(View.INVISIBLE);
                listBottomPadding.setVisibility(View.GONE);
                break;

            case Destination:
                iconIndicator.setVisibility(View.VISIBLE);
                listBottomPadding.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Turns the row into a feedback prompt that reuses the departures button. planSteps and
     * responseLink are captured and turned into debug information only when the button is tapped,
     * then passed to the feedback form along with a fixed screen name.
     */
    public void setFeedback(final String responseLink, final List<PlanStep> planSteps) {
        iconIndicator.setVisibility(View.VISIBLE);
        iconIndicator.setImageResource(R.drawable.ic_nav_feedback);

        listBottomPadding.setVisibility(View.GONE);

        // Hide stuff specific to other rows

        journeyLineContainer.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the icon spacing, as on stop-board rows.
        spacingIcon.setVisibility(View.INVISIBLE);

        instructionLineTitle.setVisibility(View.GONE);
        instruction2.setVisibility(View.GONE);

        instruction.setText(itemView.getContext().getString(R.string.feedback_prompt_journey_planner));

        // This mirrors the stop-board rule swap: the button is aligned to the start and its
        // vertical padding is cleared.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) departuresButtonContainer.getLayoutParams();
        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        departuresButtonContainer.setLayoutParams(layoutParams);

        departuresButtonContainer.setPadding(0, 0, 0, 0);
        departuresContainer.setVisibility(View.VISIBLE);

        departuresButton.setText(itemView.getContext().getString(R.string.feedback_button_text));

        departuresButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.tappedInlineFeedback(view.getContext());
                FeedbackUtils.openFeedbackForm(view.getContext(), "JourneyPlannerPlanListFragment", PlanUtils.getDebugInformation(view.getContext(), planSteps, responseLink));
            }
        });
    }
}
