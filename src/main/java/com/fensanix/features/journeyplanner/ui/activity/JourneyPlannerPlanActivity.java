/*
 * Shows one journey plan as tabbed pages and shares its data over an Otto event bus. onCreate
 * injects the bus, sets up the pager and reads the plan from the launching intent, turning it into
 * plan steps. While the activity is resumed it is registered on the bus, so its producers hand the
 * steps and the response link to subscribers. A plan-step event switches the pager to its second
 * page.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.fensanix.features.journeyplanner.api.Plan;
import com.fensanix.features.journeyplanner.ui.adapter.JourneyPlannerPlanFragmentAdapter;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanUtils;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.moose.R;
import com.fensanix.moose.databinding.ActivityJourneyPlannerPlanBinding;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class JourneyPlannerPlanActivity extends BaseActivity {
    private static final String EXTRA_PLAN = "EXTRA_PLAN";
    private static final String EXTRA_RESPONSE_LINK = "EXTRA_RESPONSE_LINK";
    private static final String TAG = JourneyPlannerPlanActivity.class.getSimpleName();

    @Inject
    public Bus ottoBus;

    private ViewPager viewPager;

    private List<PlanStep> planSteps;

    private String responseLink;

    public Plan plan;

    /**
     * Bundles the plan and the response link as extras under the keys onCreate reads back. A
     * missing plan sends the user to the planner search.
     */
    public static Intent getIntent(Context context, Plan plan, String responseLink) {
        Intent intent = new Intent(context, JourneyPlannerPlanActivity.class);
        intent.putExtra(EXTRA_PLAN, plan);
        intent.putExtra(EXTRA_RESPONSE_LINK, responseLink);
        return intent;
    }

    @Override
    public ViewBinding getBinding() {
        return ActivityJourneyPlannerPlanBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Injection fills ottoBus, which onResume uses, so it has to happen here in onCreate
        // before the activity resumes.
        MooseModuleProviderKt.mooseComponent(this).journeyPlannerComponent().inject(this);

        setDisplayUp(true);

        viewPager = findViewById(R.id.pager);

        JourneyPlannerPlanFragmentAdapter adapter = new JourneyPlannerPlanFragmentAdapter(getSupportFragmentManager(), this);
        setTabPagerAdapter(viewPager, adapter);

        Intent intent = getIntent();
        Plan plan = intent.getParcelableExtra(EXTRA_PLAN);
        if (plan == null) {
            startActivity(new Intent(this, JourneyPlannerActivity.class));
            finish();
        } else {
            this.plan = plan;
            planSteps = PlanUtils.convertToPlanSteps(this, plan);
            responseLink = intent.getStringExtra(EXTRA_RESPONSE_LINK);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering makes the @Produce methods below answer any subscriber that registers for
        // their types. Unregistering in onPause stops the bus from reaching this activity while it
        // is not in the foreground.
        ottoBus.register(this);

        Tracker.currentPage(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    /**
     * Hands subscribers a new ArrayList copy, so a subscriber that changes its list leaves
     * planSteps untouched. Otto matches producers by return type, so subscribers must ask for
     * ArrayList.
     */
    @Produce
    public ArrayList<PlanStep> producePlanSteps() {
        return new ArrayList<>(planSteps);
    }

    /**
     * Any String subscriber on this bus receives the response link while the activity is
     * registered. The link is null if the intent had none.
     */
    @Produce
    public String produceResponseLink() {
        return responseLink;
    }

    /**
     * The step position is not used: any event moves the pager to index 1, its second page.
     */
    @Subscribe
    public void onPlanStep(Integer position) {
        viewPager.setCurrentItem(1);
    }
}
