/*
 * Lists the journey plans returned by a planner search and lets the user save the searched journey
 * as a favourite. onCreate reads the plan response, saved journey, details and date from the
 * intent, and returns to the search if any required one is missing. It jumps straight to
 * JourneyPlannerPlanActivity when the response holds one plan leaving today. Otherwise PlanAdapter
 * shows the plans, and its earlier/later actions fetch a new response through PlanHelper, which
 * replaces planResponse and refills the adapter. onResume rebuilds an advert slot that is shown
 * only for bus routes.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.api.Hal;
import com.fensanix.api.model.Link;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.journeyplanner.api.Leg;
import com.fensanix.features.journeyplanner.api.Plan;
import com.fensanix.features.journeyplanner.api.PlanResponseEmbeds;
import com.fensanix.features.journeyplanner.api.PlanResponseLinks;
import com.fensanix.features.journeyplanner.api.SavedJourney;
import com.fensanix.features.journeyplanner.api.helper.PlanHelper;
import com.fensanix.features.journeyplanner.ui.adapter.PlanAdapter;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.moose.R;
import com.fensanix.moose.databinding.ActivityJourneyPlannerPlansBinding;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.fensanix.moose.ui.widget.MooseWidgetUtils;
import com.fensanix.moose.util.MooseTracker;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class JourneyPlannerPlansActivity extends BaseActivity {

    private static final String TAG = JourneyPlannerPlansActivity.class.getSimpleName();
    private static final String EXTRA_PLAN_RESPONSE = "EXTRA_PLAN_RESPONSE";
    private static final String EXTRA_DETAILS = "EXTRA_DETAILS";
    private static final String EXTRA_DATE = "EXTRA_DATE";
    private static final String EXTRA_SAVED_JOURNEY = "EXTRA_SAVED_JOURNEY";

    /**
     * Kept as a field because the click listener swaps its drawable and content description when
     * the favourite state changes.
     */
    private ImageView saveJourneyIcon;

    @Inject
    public PlanHelper planHelper;

    @Inject
    public FavouritesPreferences favouritesPreferences;

    private FrameLayout advertLayout;

    private PlanAdapter planAdapter;

    /**
     * Replaced by each response loaded through the adapter's earlier/later actions.
     * populateAdapter reads the plans and links from this field on each call.
     */
    private Hal<PlanResponseEmbeds, PlanResponseLinks> planResponse;

    /**
     * Raw date string from the intent. populateAdapter parses it only when it is non-empty.
     */
    private String searchDate;

    @Override
    public ViewBinding getBinding() {
        return ActivityJourneyPlannerPlansBinding.inflate(getLayoutInflater());
    }

    /**
     * planResponse, savedJourney and details are required. If any is missing, onCreate sends the user
     * back to the planner search.
     */
    public static Intent getIntent(Context context, Hal<PlanResponseEmbeds, PlanResponseLinks> planResponse, SavedJourney savedJourney, String details, String date) {
        Intent intent = new Intent(context, JourneyPlannerPlansActivity.class);
        intent.putExtra(EXTRA_PLAN_RESPONSE, planResponse);
        intent.putExtra(EXTRA_SAVED_JOURNEY, savedJourney);
        intent.putExtra(EXTRA_DETAILS, details);
        intent.putExtra(EXTRA_DATE, date);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the uses of favouritesPreferences and planHelper further down,
        // otherwise those fields are still null.
        MooseModuleProviderKt.mooseComponent(this).journeyPlannerComponent().inject(this);

        setDisplayUp(true);

        TextView originTitle = findViewById(R.id.plan_origin_title);
        TextView destinationTitle = findViewById(R.id.plan_destination_title);
        TextView planDetails = findViewById(R.id.plan_details);
        saveJourneyIcon = findViewById(R.id.save_journey_icon);

        advertLayout = findViewById(R.id.advert_placeholder);

        planAdapter = new PlanAdapter(this);
        RecyclerView plans = findViewById(R.id.plans);
        plans.setAdapter(planAdapter);
        plans.setItemAnimator(new DefaultItemAnimator());
        plans.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        // getParcelableExtra and getStringExtra give null for an absent extra, which the check
        // below catches. The date is optional and is not part of that check.
        planResponse = intent.getParcelableExtra(EXTRA_PLAN_RESPONSE);
        searchDate = intent.getStringExtra(EXTRA_DATE);
        final SavedJourney savedJourney = intent.getParcelableExtra(EXTRA_SAVED_JOURNEY);
        String details = intent.getStringExtra(EXTRA_DETAILS);

        if (planResponse == null || savedJourney == null || details == null) {
            startActivity(new Intent(this, JourneyPlannerActivity.class));
            finish();
            return;
        }

        // Clear the origin/destination when the search uses the user's location
        if (isFromUserLocation(savedJourney)) {
            // Only the origin or destination is cleared. fromName and toName stay and still show
            // in the titles below, and getHref() remains the favourite key.
            savedJourney.setOrigin(null);
        }

        if (isToUserLocation(savedJourney)) {
            savedJourney.setDestination(null);
        }

        // Self link of the current response, which is passed on to the plan screen as its response
        // link.
        String self = planResponse.getLinks().getSelf().getHref();

        // A single plan departing today is opened directly
        if (planResponse.getEmbeds() != null && planResponse.getEmbeds().getPlans().size() == 1) {
            Plan plan = planResponse.getEmbeds().getPlans().get(0);

            // The first leg's departure decides the day. For example, a plan whose first leg
            // leaves at 23:50 tonight opens directly, while one leaving after midnight is listed
            // normally.
            Leg leg = plan.getLegs().get(0);

            LocalDate today = new LocalDate();
            // Both dates use the device's default time zone, so the comparison is by local
            // calendar day.
            LocalDate planDate = new DateTime(leg.getDepartureDateTime()).toLocalDate();

            if (planDate.equals(today)) {
                startActivity(JourneyPlannerPlanActivity.getIntent(this, planResponse.getEmbeds().getPlans().get(0), self));
                // finish() does not leave onCreate, so the adapter, titles and favourite icon
                // below are still set up before the activity closes.
                finish();
            }
        }

        populateAdapter();

        originTitle.setText(savedJourney.getFromName());
        destinationTitle.setText(savedJourney.getToName());
        planDetails.setText(details);

        // The icon's first state comes from whether the journey's href is stored as a favourite.
        // The matching content description keeps screen readers in step with the drawable.
        if (favouritesPreferences.isFavourite(savedJourney.getHref())) {
            saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favourite_on));
            saveJourneyIcon.setContentDescription(getString(R.string.content_description_remove_saved_journey));
        } else {
            saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favourite_off));
            saveJourneyIcon.setContentDescription(getString(R.string.content_description_save_journey));
        }

        saveJourneyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is re-read from preferences on every tap rather than cached, so the toggle
                // follows whatever is stored at that moment.
                if (favouritesPreferences.isFavourite(savedJourney.getHref())) {
                    MooseTracker.removedFavouritedJourney(JourneyPlannerPlansActivity.this, savedJourney.getFromName(), savedJourney.getToName());
                    favouritesPreferences.unfavouriteAndSync(savedJourney);
                    saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(JourneyPlannerPlansActivity.this, R.drawable.ic_favourite_off));
                    saveJourneyIcon.setContentDescription(getString(R.string.content_description_save_journey));
                } else {
                    // Saving also queues a confirmation snackbar and shows the saved-journey
                    // widget prompt. Removing shows neither.
                    MooseTracker.favouritedJourney(JourneyPlannerPlansActivity.this, savedJourney.getFromName(), savedJourney.getToName());
                    favouritesPreferences.favouriteAndSync(savedJourney);
                    SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.journey_saved), SnackbarUtils.INFO);
                    saveJourneyIcon.setImageDrawable(ContextCompat.getDrawable(JourneyPlannerPlansActivity.this, R.drawable.ic_favourite_on));
                    saveJourneyIcon.setContentDescription(getString(R.string.content_description_remove_saved_journey));
                    MooseWidgetUtils.showSavedJourneyWidgetPrompt(JourneyPlannerPlansActivity.this, savedJourney);
                }
            }
        });
    }

    /**
     * Fills PlanAdapter from planResponse and wires its earlier/later actions. It runs once from
     * onCreate and again after each loaded response. A response without embeds leaves the adapter
     * unchanged.
     */
    private void populateAdapter() {
        if (planResponse.getEmbeds() == null) return;

        planAdapter.setPlans(planResponse.getEmbeds().getPlans(), planResponse.getLinks().getSelf().getHref());

        // The adapter's searchDate is set only when a date string was passed. The pattern expects
        // date, 'T', time and a numeric zone offset such as +0100, and DateTime.parse throws
        // IllegalArgumentException on other input.
        if (!TextUtils.isEmpty(searchDate))
            planAdapter.searchDate = DateTime.parse(searchDate, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ"));
        planAdapter.earlier = planResponse.getLinks().getEarlier();
        planAdapter.later = planResponse.getLinks().getLater();

        // A new listener is installed on every call. Each click captures only its own link, so
        // retries repeat that same request.
        planAdapter.onActionClickListener = new PlanAdapter.OnActionClickListener() {
            @Override
            public void onActionClicked(final Link link) {
                // getPlan takes the link href, this activity and three callbacks: success, an
                // error with message and status code, and a no-argument callback that this code
                // answers with the network-error message.
                planHelper.getPlan(link.getHref(),
                        JourneyPlannerPlansActivity.this,
                        new Function1<Hal<PlanResponseEmbeds, PlanResponseLinks>, Unit>() {
                            @Override
                            public Unit invoke(Hal<PlanResponseEmbeds, PlanResponseLinks> response) {
                                // Replacing the field before populateAdapter makes the adapter
                                // show the newly loaded plans with that response's own
                                // earlier/later links.
                                planResponse = response;
                                populateAdapter();
                                // The Kotlin function types expect a Unit result, and returning
                                // null from Java is accepted for Unit.
                                return null;
                            }
                        },
                        new Function2<String, Integer, Unit>() {
                            @Override
                            public Unit invoke(String errorMessage, Integer statusCode) {
                                // A null server message falls back to the generic unknown-error
                                // text. The status code is not used.
                                String text = errorMessage == null ? getString(R.string.generic_unknown_error) : errorMessage;
                                SnackbarUtils.queueSnackbar(getSnackbar(), text, getString(R.string.generic_retry), new Function1<View, Unit>() {
                                    @Override
                                    public Unit invoke(View v) {
                                        // Retry calls onActionClicked again with the same link,
                                        // which starts a new request with the same three
                                        // callbacks.
                                        onActionClicked(link);
                                        return null;
                                    }
                                }, SnackbarUtils.ERROR);
                                return null;
                            }
                        },
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.generic_network_error), getString(R.string.generic_retry), new Function1<View, Unit>() {
                                    @Override
                                    public Unit invoke(View v) {
                                        onActionClicked(link);
                                        return null;
                                    }
                                }, SnackbarUtils.ERROR);
                                return null;
                            }
                        });
            }
        };

        // Redraws the list once all adapter fields are set, including searchDate and the
        // earlier/later links.
        planAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return to the screen, so the advert follows the current
        // plans.
        refreshAdvertLayout();
        Tracker.currentPage(this);
    }

    private void refreshAdvertLayout() {
        // Clearing first keeps repeated resumes from stacking advert views. The slot stays hidden
        // unless a view is added below.
        advertLayout.setVisibility(View.GONE);
        advertLayout.removeAllViews();
        if (planAdapter.isBusRoute()) {
            // The advert factory receives this activity, an inflater and the container. It may
            // return null, and then the slot stays hidden.
            View adView = MooseConstants.getAdvertView().invoke(
                    this,
                    LayoutInflater.from(this),
                    advertLayout
            );
            if (adView != null) {
                advertLayout.addView(adView);
                advertLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Matches on the displayed name: true when fromName equals the localized my_location label, so
     * the check follows that string resource.
     */
    public boolean isFromUserLocation(SavedJourney savedJourney) {
        return savedJourney.getFromName().equals(getString(R.string.my_location));
    }

    /**
     * Same label check as isFromUserLocation, applied to toName.
     */
    public boolean isToUserLocation(SavedJourney savedJourney) {
        return savedJourney.getToName().equals(getString(R.string.my_location));
    }
}
