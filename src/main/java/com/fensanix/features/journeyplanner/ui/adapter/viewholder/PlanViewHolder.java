/*
 * Binds one journey option in a results list. It shows departure and arrival clock times from the
 * first and last legs, and a warning when the trip leaves after the day following the search date.
 * It also shows total walking time with a step count, the number of changes, and the total
 * duration. Walking time and changes are gathered in one pass over the legs. Tapping the row opens
 * JourneyPlannerPlanActivity for the plan and responseLink.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.journeyplanner.api.Leg;
import com.fensanix.features.journeyplanner.api.Plan;
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlanActivity;
import com.fensanix.features.journeyplanner.ui.legacy.PlanUtils;
import com.fensanix.framework.util.DateTimeExtKt;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class PlanViewHolder extends RecyclerView.ViewHolder {

    private final TextView departureTime;
    private final TextView arrivalTime;
    private final TextView changes;
    private final LinearLayout changesLayout;
    private final TextView duration;
    private final TextView walkingDuration;
    private final View walkingLayout;
    /**
     * Hidden by default, and shown only for departures after the midnight that starts the day
     * after searchDate.
     */
    private final TextView cautionFuturePlan;

    public PlanViewHolder(View itemView) {
        super(itemView);

        departureTime = itemView.findViewById(R.id.plan_departure_time);
        arrivalTime = itemView.findViewById(R.id.plan_arrival_time);
        changes = itemView.findViewById(R.id.plan_changes);
        changesLayout = itemView.findViewById(R.id.changes_layout);
        duration = itemView.findViewById(R.id.plan_duration);
        walkingDuration = itemView.findViewById(R.id.walking_duration);
        walkingLayout = itemView.findViewById(R.id.walking_distance_layout);
        cautionFuturePlan = itemView.findViewById(R.id.caution_future_plan);
    }

    /**
     * The plan needs at least one leg, since get(0) and the last-leg lookup throw on an empty
     * list. searchDate sets the reference day for the future-departure warning.
     */
    public void setPlan(final Plan plan, final int position, final String responseLink, final DateTime searchDate) {

        final DateTime departDate = new DateTime(plan.getLegs().get(0).getDepartureDateTime());
        final DateTime arriveDate = new DateTime(plan.getLegs().get(plan.getLegs().size() - 1).getArrivalDateTime());
        // HH:mm is the 24-hour clock, so a quarter past two in the afternoon prints as 14:15.
        DateTimeFormatter fmt = DateTimeFormat.forPattern("HH:mm");

        departureTime.setText(fmt.print(departDate));
        arrivalTime.setText(fmt.print(arriveDate));

        cautionFuturePlan.setVisibility(View.GONE);

        // today comes from the device clock, while tomorrow and tomorrowPlusOne come from
        // searchDate. The word "tomorrow" is used only when searchDate falls on the current day
        // and the departure is on the next day.
        DateTime today  = DateTime.now().withTimeAtStartOfDay();
        DateTime tomorrow  = searchDate.plusDays(1).withTimeAtStartOfDay();
        DateTime tomorrowPlusOne = searchDate.plusDays(2).withTimeAtStartOfDay();

        // isAfter is strict, so a departure at exactly the midnight starting day D+1 shows no
        // warning. If the search is on day D, a departure at 08:00 on D+1 says "tomorrow" when D
        // is the current day and shows the date otherwise. A departure on D+2 always shows the
        // date.
        if(departDate.isAfter(tomorrow)) {
            cautionFuturePlan.setVisibility(View.VISIBLE);

            if(departDate.isAfter(tomorrowPlusOne)
                    || !tomorrow.isEqual(today.plusDays(1))) {
                cautionFuturePlan.setText(cautionFuturePlan.getContext().getString(
                        R.string.journey_planner_plan_future_departs,
                        DateTimeExtKt.asDateDisplay(departDate, false)));
            } else {
                cautionFuturePlan.setText(cautionFuturePlan.getContext().getString(
                        R.string.journey_planner_plan_future_departs,
                        cautionFuturePlan.getContext().getString(R.string.tomorrow)));
            }

            cautionFuturePlan.setVisibility(View.VISIBLE);
        }

        int walkingDurationInSeconds = 0;
        int changesCount = 0;
        List<String> routeAssets = new ArrayList<>();

        for (Leg leg: plan.getLegs()) {
            // The mode is compared to "walk" case-sensitively, and each walk leg adds its
            // departure-to-arrival span in seconds. A non-walk leg counts only if it lists stops,
            // and each such leg is one ride.
            if (leg.getMode().equals("walk")) {
                DateTime legDepartDate = new DateTime(leg.getDepartureDateTime());
                DateTime legArriveDate = new DateTime(leg.getArrivalDateTime());
                Interval legInterval = new Interval(legDepartDate, legArriveDate);

                walkingDurationInSeconds += legInterval.toPeriod(PeriodType.seconds()).getSeconds();
            } else if (leg.getStops() != null && !leg.getStops().isEmpty()) {
                changesCount += 1;
                routeAssets.add(leg.getMode());
            }
        }

        // The summed seconds are converted to whole minutes by PlanUtils before being split into
        // hours and minutes.
        int walkingDurationInMinutes = PlanUtils.convertSecondsToRoundUpMinutes(walkingDurationInSeconds);
        setWalkingDuration(walkingDurationInMinutes, plan.getPaces());

        // Rides map to labels: none means walking only, one means direct, and n rides mean n - 1
        // changes. For example, 3 rides show 2 changes.
        if (changesCount == 0) {
            changes.setText(itemView.getResources().getString(R.string.walking));
        } else if (changesCount == 1) {
            changes.setText(itemView.getResources().getString(R.string.direct));
        } else {
            changes.setText(itemView.getResources().getQuantityString(R.plurals.changes, changesCount - 1, changesCount - 1));
        }

        // changesLayout stays hidden and the text label is shown in its place.
        changesLayout.setVisibility(View.GONE);
        changes.setVisibility(View.VISIBLE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = JourneyPlannerPlanActivity.getIntent(
                        view.getContext(),
                        plan,
                        responseLink);
                view.getContext().startActivity(intent);
            }
        });

        // PeriodType.time() keeps hours from rolling into days, so a 26-hour span shows 26 hours.
        // Any leftover seconds round the minutes up, so 1h 20m 5s shows 1 h 21 min, and 1h 59m 30s
        // carries into 2 h.
        Interval interval = new Interval(departDate, arriveDate);
        Period period = interval.toPeriod(PeriodType.time());

        int durationHours = period.getHours();
        int durationMinutes = period.getMinutes();
        if (period.getSeconds() > 0) {
            durationMinutes += 1;
        }
        if (durationMinutes == 60) {
            durationHours += 1;
            durationMinutes = 0;
        }

        // If the trip rounds to zero hours and zero minutes, the duration text stays empty. When
        // both hours and minutes are present, they are joined by a space.
        String result = "";

        if (durationHours > 0) {
            result += itemView.getContext().getResources().getQuantityString(
                    R.plurals.hour_journey_planner,
                    durationHours,
                    durationHours);
        }

        if (durationMinutes > 0) {
            if(durationHours > 0) {
                result += " ";
            }

            result += itemView.getContext().getResources().getQuantityString(
                    R.plurals.min_journey_planner,
                    durationMinutes,
                    durationMinutes);
        }

        duration.setText(result);
    }

    /**
     * For example, 125 minutes and 3400 steps give hour text for 2 and minute text for 5, then " /
     * " and the step count. Zero minutes hides the whole layout, so the step count is hidden too
     * even when stepCount is positive.
     */
    private void setWalkingDuration(int durationInMinutes, int stepCount) {
        int hours = durationInMinutes / 60;
        int minutes = durationInMinutes % 60;

        // Hide the walking layout if there is no result
        if(hours == 0 && minutes == 0) {
            walkingLayout.setVisibility(View.GONE);
            return;
        }

        walkingLayout.setVisibility(View.VISIBLE);

        String result = "";

        if(hours > 0){
            result = itemView.getContext().getResources().getQuantityString(
                    R.plurals.hour_journey_planner,
                    hours,
                    hours);
        }

        if(minutes > 0) {
            if(hours > 0) {
                result += " ";
            }

            result += itemView.getContext().getResources().getQuantityString(
                    R.plurals.min_journey_planner,
                    minutes,
                    minutes);
        }

        if(stepCount > 0) {
            result += " / ";
            result += itemView.getContext().getResources().getQuantityString(
                    R.plurals.steps,
                    stepCount,
                    stepCount);
        }

        walkingDuration.setText(result);
    }

    private void addIconToChangesLayout(int drawableResId) {
        ImageView imageView = new ImageView(itemView.getContext());
        Drawable drawable = ResourcesCompat.getDrawable(itemView.getContext().getResources(), drawableResId, null);
        if (drawable == null) return;
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();

        DrawableCompat.setTint(wrappedDrawable, ResourceExtKt.resolveColor(R.attr.accent_primary, itemView.getContext()));

        imageView.setImageDrawable(wrappedDrawable);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        changesLayout.addView(imageView);
    }
}
