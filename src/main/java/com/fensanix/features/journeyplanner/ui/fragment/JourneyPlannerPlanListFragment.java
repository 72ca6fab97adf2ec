/*
 * Shows a journey plan as a scrolling list of steps, with a caution banner for later departures
 * and an optional advert below the list. Plan steps and the feedback link reach the fragment as
 * Otto bus events. They are delivered only between register in onResume and unregister in onPause.
 * A plan event replaces the adapter's steps and then re-checks whether the advert should show.
 * Injection in onAttach must come first, because onViewCreated hands ottoBus to the adapter.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerPlanActivity;
import com.fensanix.features.journeyplanner.ui.adapter.JourneyPlannerPlanAdapter;
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.JourneyPlannerEnvironmentViewHolder;
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.JourneyPlannerPlanViewHolder;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.framework.util.DateTimeExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.view.divider.BottomShadowDivider;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.jvm.functions.Function3;

import org.joda.time.DateTime;

public class JourneyPlannerPlanListFragment extends Fragment {

    private static final String TAG = JourneyPlannerPlanListFragment.class.getSimpleName();
    private TextView cautionFuturePlan;
    private RecyclerView planRecyclerView;
    private FrameLayout advertLayout;
    private JourneyPlannerPlanAdapter journeyPlanAdapter;

    @Inject
    public Bus ottoBus;


    /**
     * Wraps getActivity, which returns null once the fragment is detached.
     */
    private FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public static JourneyPlannerPlanListFragment newInstance() {
        return new JourneyPlannerPlanListFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before any view is created, so ottoBus is set by the time onViewCreated builds the
        // adapter and onResume registers with the bus.
        MooseModuleProviderKt.mooseComponent(context).journeyPlannerComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false as the last argument because the fragment manager attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_journey_plan_list, container, false);
        planRecyclerView = view.findViewById(R.id.plan);
        cautionFuturePlan = view.findViewById(R.id.caution_future_plan);
        advertLayout = view.findViewById(R.id.advert_placeholder);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Warn when the plan already held by the activity departs after today
        cautionFuturePlan.setVisibility(View.GONE);
        // Reads the plan only when the host is the plan activity; any other host leaves the banner
        // hidden.
        if (getLifecycleActivity() instanceof JourneyPlannerPlanActivity) {
            if (((JourneyPlannerPlanActivity) getLifecycleActivity()).plan != null) {
                // The banner is based on the departure time of the first leg only.
                DateTime departure = new DateTime(((JourneyPlannerPlanActivity) getLifecycleActivity()).plan.getLegs().get(0).getDepartureDateTime());
                // Example, now Monday 15:00: tomorrow is Tuesday 00:00 and day3 is Wednesday
                // 00:00. A departure on Tuesday at 09:00 shows the "tomorrow" text, Wednesday at
                // 10:00 shows the formatted date, and Monday at 18:00 keeps the banner hidden.
                // isAfter is strict, so a departure at exactly Tuesday 00:00 also stays hidden.
                DateTime tomorrow = DateTime.now().plusDays(1).withTimeAtStartOfDay();
                DateTime day3 = DateTime.now().plusDays(2).withTimeAtStartOfDay();
                if (departure.isAfter(tomorrow)) {
                    cautionFuturePlan.setVisibility(View.VISIBLE);
                    if (departure.isAfter(day3)) {
                        cautionFuturePlan.setText(cautionFuturePlan.getContext().getString(R.string.journey_planner_plan_future_departs, DateTimeExtKt.asDateDisplay(departure, false)));
                    } else {
                        cautionFuturePlan.setText(cautionFuturePlan.getContext().getString(R.string.journey_planner_plan_future_departs, cautionFuturePlan.getContext().getString(R.string.tomorrow)));
                    }
                    cautionFuturePlan.setVisibility(View.VISIBLE);
                }

            }
        }


        // The adapter gets the same bus as this fragment.
        journeyPlanAdapter = new JourneyPlannerPlanAdapter(ottoBus);

        planRecyclerView.setAdapter(journeyPlanAdapter);
        planRecyclerView.setItemAnimator(new DefaultItemAnimator());
        planRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        // Clears any existing decorations so only the one divider added below applies.
        ViewExtKt.removeAllItemDecorations(planRecyclerView);
        // The divider callback returns true for the last plan-step row or anything past it, for
        // every environment row, and for any feedback row.
        planRecyclerView.addItemDecoration(new BottomShadowDivider(getLifecycleActivity(), new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            @Override
            public Boolean invoke(Integer position, RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder> viewHolderAdapter) {
                // Example with 5 plan steps: plan-step rows at positions 4 and above get the
                // divider, and positions 0 to 3 do not.
                return (viewHolder instanceof JourneyPlannerPlanViewHolder
                        && position >= journeyPlanAdapter.planSteps.size() - 1)
                        || viewHolder instanceof JourneyPlannerEnvironmentViewHolder
                        || viewHolderAdapter.getItemViewType(position) == JourneyPlannerPlanAdapter.TYPE_FEEDBACK;
            }
        }));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Events posted while the fragment is paused are not delivered here, so the list can fall
        // behind the plan until the next event arrives.
        ottoBus.register(this);

        // Re-checks the advert on every resume, not only when a new plan arrives.
        refreshAdvertLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    /**
     * Hides and empties the placeholder first so an earlier advert never stays on screen. It shows
     * an advert only when the adapter has items, the route is a transport route, and the advert
     * factory returns a view. A null view leaves the placeholder hidden.
     */
    private void refreshAdvertLayout() {
        advertLayout.setVisibility(View.GONE);
        advertLayout.removeAllViews();
        if (journeyPlanAdapter.getItemCount() > 0 && journeyPlanAdapter.isTransportRoute()) {
            View advert = MooseConstants.getAdvertView().invoke(getContext(), LayoutInflater.from(getContext()), advertLayout);
            if (advert != null) {
                advertLayout.addView(advert);
                advertLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onPlan(ArrayList<PlanStep> planSteps) {
        journeyPlanAdapter.setPlan(planSteps);
        refreshAdvertLayout();
    }

    @Subscribe
    public void onResponseLink(String responseLink) {
        // Passes an empty string to the adapter when the posted link is null.
        journeyPlanAdapter.setResponseLink(responseLink == null ? "" : responseLink);
    }

}
