/*
 * Shows the live departure board for one stop, given its href and display name in the launch
 * intent. retrieveData runs in two steps through the view model callbacks: the first call fetches
 * the Stop, stopResponse stores it in selectedStop and calls retrieveData again, and the second
 * call fetches that stop's visits into the list. After each successful visits response, a Handler
 * posts a new refresh for 20 seconds later, and a progress bar drains over the same period. The
 * favourite, info and send-to-watch menu items depend on shared state (selectedStop,
 * watchConnected, the menu item fields) that can be set before or after the menu exists. onPause
 * cancels both timers and onResume restarts them.
 */
package com.fensanix.features.departureboard.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.api.ApiResponse;
import com.fensanix.api.SingleHal;
import com.fensanix.api.Stop;
import com.fensanix.api.StopFavouriteEvent;
import com.fensanix.api.StopVisit;
import com.fensanix.api.StopVisitsApiEmbeds;
import com.fensanix.api.preference.PromptsPreferences;
import com.fensanix.features.departureboard.DepartureBoardUtils;
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter;
import com.fensanix.features.departureboard.ui.view.DepartureBoardDialog;
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel;
import com.fensanix.features.disruptions.api.DisruptionAlert;
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.explore.ui.activity.ExploreActivity;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.watch.api.helper.WatchConnectionHelper;
import com.fensanix.features.watch.api.helper.WatchDataHelper;
import com.fensanix.framework.di.StateViewModelFactory;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.FlowBus;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;
import com.fensanix.framework.view.divider.BottomShadowDivider;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.moose.R;
import com.fensanix.moose.databinding.ActivityStopDepartureBoardBinding;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.fensanix.moose.ui.helper.DisruptionAlertHelper;
import com.fensanix.moose.ui.widget.MooseWidgetUtils;
import com.fensanix.moose.util.DisruptionAlertExtKt;
import com.fensanix.moose.util.MooseTracker;
import com.fensanix.moose.view.LineListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

/**
 * Needs component injection in onCreate before anything touches viewModelFactory, the preferences
 * or the disruptions repository, since those fields are null until then.
 */
public class StopDepartureBoardActivity extends BaseActivity {
    private static final String TAG = StopDepartureBoardActivity.class
            .getSimpleName();

    /**
     * Intent extra keys: onCreate finishes the activity if the href or name is missing, while the
     * widget flag defaults to false.
     */
    private static final String EXTRA_STOP_HREF = "EXTRA_STOP_HREF";
    private static final String EXTRA_STOP_NAME = "EXTRA_STOP_NAME";
    private static final String EXTRA_WIDGET_LAUNCH = "EXTRA_WIDGET_LAUNCH";
    /**
     * Interval between automatic departure refreshes, and also the length of the progress bar
     * drain, so an empty bar lines up with the next scheduled refresh.
     */
    private static final int DEPARTURES_REFRESH_TIME = 20_000; //20 seconds
    /**
     * Interval at which liveIconsRefreshRunnable reposts itself while the activity is resumed.
     */
    private static final int LIVE_ICONS_REFRESH_TIME = 500; //500ms

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the intent to be started from a context that is not an
     * activity.
     */
    public static Intent getIntent(Context context, String stopHref, String stopName) {
        Intent intent = new Intent(context, StopDepartureBoardActivity.class);
        intent.putExtra(EXTRA_STOP_HREF, stopHref);
        intent.putExtra(EXTRA_STOP_NAME, stopName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Adds the widget flag, which makes up and back navigation open ExploreActivity instead of
     * simply returning; setFlags replaces the single flag set by getIntent with NEW_TASK plus
     * CLEAR_TOP.
     */
    public static Intent getIntentFromWidget(Context context, String stopHref, String stopName) {
        Intent intent = getIntent(context, stopHref, stopName);
        intent.putExtra(EXTRA_WIDGET_LAUNCH, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Wrapped in a StateViewModelFactory in onCreate so that the view model also receives this
     * activity and the saved instance state.
     */
    @Inject
    public DepartureViewModel.Factory viewModelFactory;

    @Override
    public ViewBinding getBinding() {
        return ActivityStopDepartureBoardBinding.inflate(getLayoutInflater());
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the view model is built and before any injected preference is read.
        MooseModuleProviderKt.mooseComponent(this).departuresComponent().inject(this);

        // ViewModelProvider returns the same DepartureViewModel after a configuration change
        // instead of building a new one.
        viewModel = new ViewModelProvider(this, new StateViewModelFactory(viewModelFactory, this, savedInstanceState)).get(DepartureViewModel.class);

        setDisplayUp(true);

        stopName = findViewById(R.id.stop_common_name);
        standIndicator = findViewById(R.id.stand_indicator);
        linesServed = findViewById(R.id.lines_served);
        linesServedContainer = findViewById(R.id.lines_served_container);
        expandCollapseLines = findViewById(R.id.expand_collapse_lines);
        progressBar = findViewById(R.id.progress_bar);
        swipeToRefreshLayout = findViewById(R.id.swipe_to_refresh_layout);
        visitsList = findViewById(R.id.visits);
        emptyView = findViewById(R.id.empty_view);
        advertLayout = findViewById(R.id.advert_placeholder);
        alertContainer = findViewById(R.id.alert_container);

        // Replaces the instance from the field initialiser; from here on this adapter is both the
        // one attached to the list and the one refreshAdvertLayout counts.
        departureBoardAdapter = new DepartureBoardAdapter();
        visitsList.setAdapter(departureBoardAdapter);
        visitsList.setItemAnimator(new DefaultItemAnimator());
        visitsList.setLayoutManager(new LinearLayoutManager(this));

        // Line dividers and departure board divider
        ViewExtKt.removeAllItemDecorations(visitsList);
        // The predicate draws a divider under every row except the last: with 5 items, positions 0
        // to 3 get one and position 4 does not.
        visitsList.addItemDecoration(new SomeDividerItemDecoration(this, RecyclerView.VERTICAL,
                -1, true, (position, viewHolder, adapter) -> position < adapter.getItemCount() - 1));
        visitsList.addItemDecoration(new BottomShadowDivider(this));
        // Restart the live icon animations of the shown rows whenever a row is attached
        visitsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override public void onChildViewAttachedToWindow(@NonNull View view) {
                // Loops over every attached child, not only the new one, so all visible live icons
                // rewind to frame 0 and restart together.
                for (int i = 0; i < visitsList.getLayoutManager().getChildCount(); i++) {
                    View visitView = visitsList.getLayoutManager().getChildAt(i);
                    if (visitView != null) {
                        ImageView liveIcon = visitView.findViewById(R.id.live_icon);
                        // Only rows whose live icon holds an AnimationDrawable are touched; stop
                        // and selectDrawable(0) reset the frame before start.
                        if (liveIcon != null && liveIcon.getDrawable() instanceof AnimationDrawable) {
                            ((AnimationDrawable) liveIcon.getDrawable()).stop();
                            ((AnimationDrawable) liveIcon.getDrawable()).selectDrawable(0);
                            ((AnimationDrawable) liveIcon.getDrawable()).start();
                        }
                    }
                }
            }
            @Override public void onChildViewDetachedFromWindow(@NonNull View view) {}
        });

        Intent intent = getIntent();
        selectedStopHref = intent.getStringExtra(EXTRA_STOP_HREF);
        selectedStopName = intent.getStringExtra(EXTRA_STOP_NAME);
        // Both extras are required, and returning here skips all remaining setup for a finishing
        // activity.
        if (selectedStopHref == null || selectedStopName == null) {
            finish();
            return;
        }
        widgetLaunch = intent.getBooleanExtra(EXTRA_WIDGET_LAUNCH, false);

        // A manual refresh removes the pending automatic refresh so it cannot run on top of this
        // request; stopVisitResponse schedules a new one when visits arrive.
        swipeToRefreshLayout.setOnRefreshListener(() -> {
            departuresRefreshCancelled = true;
            departuresRefreshHandler.removeCallbacks(departuresRefreshRunnable);
            retrieveData();
        });

        // This maxLines-based toggle holds only until a stop arrives, because stopResponse clears
        // or replaces the container's click listener.
        linesServedContainer.setOnClickListener(view -> {
            if (linesCollapsed) {
                linesCollapsed = false;
                linesServed.setMaxLines(Integer.MAX_VALUE);
                linesServed.setEllipsize(null);
                expandCollapseLines.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_expanded));
                expandCollapseLines.setContentDescription(getString(R.string.content_description_collapse_lines));
            } else {
                linesCollapsed = true;
                linesServed.setMaxLines(1);
                linesServed.setEllipsize(TextUtils.TruncateAt.END);
                expandCollapseLines.setImageDrawable(ActivityCompat.getDrawable(this, R.drawable.ic_collapsed));
                expandCollapseLines.setContentDescription(getString(R.string.content_description_expand_lines));
            }
        });
        // Stays hidden unless stopResponse finds that the lines wrap onto more than one row.
        expandCollapseLines.setVisibility(View.GONE);

        departureBoardAdapter.setOriginalHref(selectedStopHref);

        // The callback receives the connected devices; the menu change goes through runOnUiThread.
        // If the stop is not loaded yet, only watchConnected is set, and stopResponse or
        // onCreateOptionsMenu shows the item later.
        if (MooseConstants.getWatchEnabled()) {
            new WatchConnectionHelper(this).nodes(nodes -> {
                if (!nodes.isEmpty()) {
                    watchConnected = true;
                    if (selectedStop != null) {
                        runOnUiThread(() -> {
                            if (sendToWearMenuIcon != null) {
                                sendToWearMenuIcon.setVisible(true);
                            }
                        });
                    }
                }
                // Kotlin lambdas returning Unit accept null from Java.
                return null;
            });
        }

        // Turns on the swipe spinner right away; the first request itself is sent from onResume.
        setDeparturesRefreshingState();
    }

    /**
     * Only does something once a watch has been detected and the stop has loaded, because the
     * whole Stop object is what gets sent.
     */
    private void sendToWear() {
        if (watchConnected && selectedStop != null) {
            Toast.makeText(this, R.string.toast_send_to_wear, Toast.LENGTH_LONG).show();
            WatchDataHelper.sendStop(this, selectedStop);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.departure_board, menu);
        favoriteMenuIcon = menu.findItem(R.id.action_favorite);

        // Favourite state is looked up by the stop href, so the icon is correct even before the
        // Stop object arrives.
        if (favouritesPreferences.isFavourite(selectedStopHref)) {
            favoriteMenuIcon.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_favourite_on, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));
            favoriteMenuIcon.setTitle(R.string.content_description_remove_favourite_stop);
        } else {
            favoriteMenuIcon.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_favourite_off, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));
            favoriteMenuIcon.setTitle(R.string.content_description_add_favourite_stop);
        }
        // Put this here as sometimes the stop is already received prior to option menu being created.
        if (selectedStop != null) {
            favoriteMenuIcon.setVisible(true);
        } else {
            favoriteMenuIcon.setVisible(false);
        }

        infoMenuIcon = menu.findItem(R.id.action_info);
        infoMenuIcon.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_info, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));

        sendToWearMenuIcon = menu.findItem(R.id.action_send_to_wear);
        sendToWearMenuIcon.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_departures_watch, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));
        // Both conditions are needed because the watch callback and the stop response can arrive
        // in either order.
        if (watchConnected && selectedStop != null) {
            sendToWearMenuIcon.setVisible(true);
        } else {
            sendToWearMenuIcon.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onNavigateUp() {
        // After a widget launch there may be no earlier screen in the task, so ExploreActivity is
        // opened before finishing.
        if (widgetLaunch) {
            startExploreActivity();
            finish();
            return true;
        } else {
            return super.onNavigateUp();
        }
    }

    @Override
    public void onBackPressed() {
        if (widgetLaunch) {
            startExploreActivity();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handles the toolbar up button here: widget launches open ExploreActivity first, and the
        // activity finishes in either case.
        if (id == android.R.id.home) {
            if (widgetLaunch) {
                startExploreActivity();
            }
            finish();
            return true;
        } else if (id == R.id.action_favorite) {
            // Removing needs only the href, but adding needs the loaded stop, because the widget
            // prompt uses its stop type; the favourite item stays hidden until the stop arrives.
            if (favouritesPreferences.isFavourite(selectedStopHref)) {
                MooseTracker.removedFavouritedStop(this, selectedStop);
                favouritesPreferences.unfavouriteAndSync(selectedStopHref);
                FlowBus.INSTANCE.publish(new StopFavouriteEvent(selectedStop, false));

                favoriteMenuIcon.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_favourite_off, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));
                favoriteMenuIcon.setTitle(R.string.content_description_add_favourite_stop);
            } else {
                if (selectedStop != null) {
                    MooseTracker.favouritedStop(this, selectedStop);
                    SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.stop_added_to_favorites), SnackbarUtils.INFO);

                    favouritesPreferences.favouriteAndSync(selectedStopHref, Stop.class);
                    FlowBus.INSTANCE.publish(new StopFavouriteEvent(selectedStop, true));

                    favoriteMenuIcon.setIcon(ResourceExtKt.getDrawable(this, R.drawable.ic_favourite_on, ResourceExtKt.resolveColor(R.attr.text_primary_primary, this)));
                    favoriteMenuIcon.setTitle(R.string.content_description_remove_favourite_stop);
                    MooseWidgetUtils.showFavouriteStopWidgetPrompt(this, TAG, selectedStopHref, selectedStopName, selectedStop.getStopType());
                }
            }
            return true;
        } else if (id == R.id.action_info) {
            // Marking the prompt as shown stops stopVisitResponse from opening the same dialog
            // automatically later.
            promptsPreferences.departureBoardPromptShown();
            new DepartureBoardDialog(this).show();
            MooseTracker.tappedDepartureInfo(this, selectedStop);
            return true;
        } else if (id == R.id.action_send_to_wear) {
            sendToWear();
            MooseTracker.tappedSendDeparturesToWearable(this, selectedStop);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * CLEAR_TOP reuses an ExploreActivity already in the task and removes the activities above it.
     */
    private void startExploreActivity() {
        Intent upIntent = new Intent(this, ExploreActivity.class);
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
    }

    /**
     * Runs on every return to the foreground; retrieveData repeats the stop request only while
     * selectedStop is still null, and otherwise refreshes the visits.
     */
    @Override protected void onResume() {
        super.onResume();
        startDeparturesRefreshAnimation();
        retrieveData();
        refreshAdvertLayout();

        liveIconsRefreshCancelled = false;
        // The flag is reset first because onPause set it, and otherwise the runnable would return
        // at once.
        liveIconsRefreshHandler.postDelayed(liveIconsRefreshRunnable, LIVE_ICONS_REFRESH_TIME);

        MooseTracker.currentPage(this);
    }

    /**
     * The advert placeholder is shown only when the board has at least one row and the provider
     * returns a view; in every other case it stays gone. This runs on resume and after each visits
     * response.
     */
    private void refreshAdvertLayout() {
        advertLayout.setVisibility(View.GONE);
        // The new advert takes the place of the last one.
        advertLayout.removeAllViews();
        if (departureBoardAdapter.getItemCount() > 0) {
            // getAdvertView returns a Kotlin function taking the context, an inflater and the
            // parent layout, which may return null for no advert.
            View advertView = MooseConstants.getAdvertView().invoke(this, LayoutInflater.from(this), advertLayout);
            if (advertView != null) {
                advertLayout.addView(advertView);
                advertLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each flag makes any run that still happens return early, in addition to removing the queued
     * callback; onResume and stopVisitResponse clear the flags when they reschedule.
     */
    @Override protected void onPause() {
        super.onPause();
        departuresRefreshCancelled = true;
        departuresRefreshHandler.removeCallbacks(departuresRefreshRunnable);
        liveIconsRefreshCancelled = true;
        liveIconsRefreshHandler.removeCallbacks(liveIconsRefreshRunnable);
    }

    private ViewGroup alertContainer;
    private RecyclerView visitsList;
    private FrameLayout advertLayout;
    private View emptyView;
    private ImageView expandCollapseLines;
    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeToRefreshLayout;
    private TextView stopName;
    private View linesServedContainer;
    private TextView linesServed;
    private TextView standIndicator;
    /**
     * Rebuilt on every call to startDeparturesRefreshAnimation and null until the first one.
     */
    private ObjectAnimator progressBarAnimation;

    // local data
    private String selectedStopHref;
    private String selectedStopName;
    /**
     * Read only by the maxLines toggle set up in onCreate.
     */
    private boolean linesCollapsed = true;
    private MenuItem favoriteMenuIcon;
    private MenuItem infoMenuIcon;
    private MenuItem sendToWearMenuIcon;
    /**
     * Null until stopResponse runs; retrieveData uses it to choose between the stop request and
     * the visits request.
     */
    private Stop selectedStop;

    /**
     * Field initialiser value, replaced in onCreate by the adapter that is attached to the list.
     */
    public DepartureBoardAdapter departureBoardAdapter = new DepartureBoardAdapter();

    public DepartureViewModel viewModel;
    @Inject public FavouritesPreferences favouritesPreferences;
    @Inject public PromptsPreferences promptsPreferences;
    @Inject public DisruptionsRepository disruptionsRepository;
    @Inject public FeedbackPromptPreferences feedbackPromptPreferences;

    private boolean widgetLaunch;

    private volatile boolean departuresRefreshCancelled = false;
    private final Handler departuresRefreshHandler = new Handler();
    /**
     * A one-shot refresh: the next one is posted only by stopVisitResponse, so automatic
     * refreshing continues only while visits requests succeed.
     */
    private final Runnable departuresRefreshRunnable = new Runnable() {
        @Override public void run() {
            if (departuresRefreshCancelled) { return; }
            retrieveData();
        }
    };

    private volatile boolean liveIconsRefreshCancelled = false;
    private final Handler liveIconsRefreshHandler = new Handler();
    /**
     * Reposts itself every 500 ms until cancelled; when accessibility options are enabled it
     * returns without reposting, which ends the chain until the next onResume.
     */
    private final Runnable liveIconsRefreshRunnable = new Runnable() {
        @Override public void run() {
            if (liveIconsRefreshCancelled) { return; }

            if (DepartureBoardUtils.accessibilityOptionsEnabled(StopDepartureBoardActivity.this)) {
                return;
            }

            // Removing before posting keeps at most one pending copy in the queue.
            liveIconsRefreshHandler.removeCallbacks(liveIconsRefreshRunnable);
            liveIconsRefreshCancelled = false;
            liveIconsRefreshHandler.postDelayed(liveIconsRefreshRunnable, LIVE_ICONS_REFRESH_TIME);
        }
    };

    /**
     * Shared by the network snackbar and both error-state retry buttons; retrieveData then picks
     * the stop or visits request depending on what has loaded.
     */
    private final Function1<View, Unit> retryOnClickListener = (view -> {
        retrieveData();
        return null;
    });

    private boolean watchConnected = false;

    /**
     * The first call fetches the stop, and stopResponse calls back here, so the second call
     * fetches that stop's visits. The network failure callback is shared by both requests.
     */
    private void retrieveData() {
        if (selectedStop == null) {
            viewModel.getStop(selectedStopHref, stopResponse, stopError, networkResponse);
        } else {
            String visitsHref = selectedStop.getVisitsHref();
            // A stop without a visits link triggers no request, so the refreshing spinner is
            // hidden here.
            if (!TextUtils.isEmpty(visitsHref)) {
                viewModel.getStopVisits(visitsHref, stopVisitResponse, stopVisitError, networkResponse);
            } else {
                stopDeparturesRefreshAnimation();
                return;
            }
        }
        // Empties the progress bar and shows the swipe spinner while the request is in flight.
        setDeparturesRefreshingState();
    }

    /**
     * Fills the header from the fetched stop, asks for its visits and looks up disruption alerts
     * for it.
     */
    private final Function1<Stop, Unit> stopResponse = response -> {
        if (widgetLaunch) {
            MooseTracker.tappedFavouriteStopWidget(this, response);
        }
        // Must be set before the retrieveData call below, so that call takes the visits branch
        // instead of asking for the stop again.
        selectedStop = response;

        stopName.setText(response.getCommonName());
        // The server's common name replaces the name passed in the intent, so later widget prompts
        // use it.
        selectedStopName = response.getCommonName();

        if (response.getIndicator() != null) {
            standIndicator.setText(response.getIndicator());
            standIndicator.setVisibility(View.VISIBLE);
        } else {
            standIndicator.setVisibility(View.GONE);
        }

        if (favoriteMenuIcon != null) {
            favoriteMenuIcon.setVisible(true);
        }
        if (sendToWearMenuIcon != null && watchConnected) {
            sendToWearMenuIcon.setVisible(true);
        }

        if (!response.getLines().isEmpty()) {
            linesCollapsed = true;
            linesServedContainer.setVisibility(View.VISIBLE);
            LineListView flowLayout = linesServedContainer.findViewById(R.id.lines_container);
            expandCollapseLines.setVisibility(View.GONE);
            // Clears the onCreate toggle so that a list fitting on one row does not respond to
            // taps.
            linesServedContainer.setOnClickListener(null);
            flowLayout.setLines(response.getLines());
            // The row count is only known after layout, hence the post. Example: lines wrapping to
            // 3 rows show the icon and limit the view to 1 row; a tap sets -1 to show every row
            // and turns the icon 180 degrees, and another tap goes back to 1 row and turns it
            // back.
            flowLayout.post(() -> {
                if (flowLayout.getRowCount() > 1) {
                    expandCollapseLines.setVisibility(View.VISIBLE);
                    expandCollapseLines.setImageDrawable(ActivityCompat.getDrawable(expandCollapseLines.getContext(), R.drawable.ic_expanded));
                    flowLayout.setRowsVisible(1);
                    linesServedContainer.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            boolean expand = flowLayout.getRowsVisible() == 1;
                            expandCollapseLines.animate().rotationBy(expand ? 180f : -180f).setDuration(250).setInterpolator(new LinearInterpolator()).start();
                            flowLayout.setRowsVisible(flowLayout.getRowsVisible() == 1 ? -1 : 1);
                        }
                    });
                }
            });

        } else {
            linesServedContainer.setVisibility(View.GONE);
        }

        retrieveData();

        // Observes with the activity as lifecycle owner, so updates stop once the activity is
        // destroyed.
        disruptionsRepository.getDisruptions(false).observe(this, new Observer<ApiResponse<SingleHal<DisruptionsResponseEmbeds>>>() {
            @Override public void onChanged(ApiResponse<SingleHal<DisruptionsResponseEmbeds>> disruptionsResponse) {
                if (disruptionsResponse instanceof ApiResponse.Success) {
                    SingleHal<DisruptionsResponseEmbeds> response = ((ApiResponse.Success<SingleHal<DisruptionsResponseEmbeds>>) disruptionsResponse).getData();
                    if (response.getEmbeds() == null) { return; }

                    // Keeps alerts that are active now and match this stop's href or its lines; if
                    // none are left, the alert container is left untouched.
                    List<DisruptionAlert> disruptionAlerts = DisruptionAlertExtKt.filterActive(response.getEmbeds().getAlerts(), DateTime.now());
                    disruptionAlerts = DisruptionAlertExtKt.filterHref(disruptionAlerts, selectedStop.getHref(), selectedStop.getLines());

                    if (disruptionAlerts.size() > 0) {
                        DisruptionAlertHelper.populateAlert(alertContainer, disruptionAlerts);
                    }
                }
            }
        });
        return null;
    };

    /**
     * Used when the stop request fails with an error: it stops the spinner, hides the advert and
     * shows the server message, or a generic one when the message is null.
     */
    private final Function2<String, Integer, Unit> stopError = (response, errorCode) -> {
        stopDeparturesRefreshAnimation();
        advertLayout.setVisibility(View.GONE);

        String errorMessage = getString(R.string.generic_unknown_error);
        if (response != null) {
            errorMessage = response;
        }
        SnackbarUtils.queueSnackbar(getSnackbar(), errorMessage, SnackbarUtils.ERROR);
        return null;
    };

    /**
     * Shared by both requests for network failures: it shows a snackbar with a retry action and a
     * full-screen error state whose button also retries.
     */
    private final Function0<Unit> networkResponse = () -> {
        stopDeparturesRefreshAnimation();
        advertLayout.setVisibility(View.GONE);

        View errorState = findViewById(R.id.error_state);
        SnackbarUtils.queueSnackbar(getSnackbar(),
                getString(R.string.generic_network_error),
                getString(R.string.generic_retry),
                retryOnClickListener,
                SnackbarUtils.ERROR);
        errorState.setVisibility(View.VISIBLE);
        TextView errorTitle = findViewById(R.id.error_title);
        errorTitle.setText(getString(R.string.generic_network_error));
        Button retry = findViewById(R.id.error_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Hides the error state before retrying, so a new failure shows it again with
                // fresh text.
                errorState.setVisibility(View.GONE);
                retryOnClickListener.invoke(v);
            }
        });
        return null;
    };

    private final Function1<SingleHal<StopVisitsApiEmbeds>, Unit> stopVisitResponse = (response) -> {
        // The response can arrive after the activity has started finishing, when its views should
        // no longer be updated.
        if (isFinishing() || isDestroyed()) {
            return null;
        }
        // A successful response clears any error state left by an earlier failure.
        findViewById(R.id.error_state).setVisibility(View.GONE);

        ArrayList<StopVisit> visitData = new ArrayList<StopVisit>();
        if (response.getEmbeds() != null) {
            visitData.addAll(response.getEmbeds().getVisitsWithDepartures());
        }

        // With no visits the empty view replaces the list, and the adapter keeps whatever it held
        // before.
        if (visitData.isEmpty()) {
            visitsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            departureBoardAdapter.setStopVisits(visitData, feedbackPromptPreferences.showPrompt());
            visitsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The first time departures appear, the info dialog is opened once and then marked as
            // shown.
            if (promptsPreferences.shouldShowDepartureBoardPrompt()) {
                promptsPreferences.departureBoardPromptShown();
                new DepartureBoardDialog(this).show();
            }
        }

        // Keeps a single pending refresh, 20 seconds after this response.
        departuresRefreshHandler.removeCallbacks(departuresRefreshRunnable);
        departuresRefreshCancelled = false;
        departuresRefreshHandler.postDelayed(departuresRefreshRunnable, DEPARTURES_REFRESH_TIME);

        // Stopping hides the spinner, and starting again refills the bar so it drains over the
        // next 20 seconds.
        stopDeparturesRefreshAnimation();
        startDeparturesRefreshAnimation();

        refreshAdvertLayout();

        return null;
    };

    /**
     * Unlike a successful response, no next refresh is scheduled here; the user retries through
     * the snackbar, the error-state button or a swipe.
     */
    private final Function2<String, Integer, Unit> stopVisitError = (response, errorCode) -> {
        stopDeparturesRefreshAnimation();
        advertLayout.setVisibility(View.GONE);

        String errorMessage = getString(R.string.generic_unknown_error);
        if (response != null) {
            errorMessage = response;
        }
        SnackbarUtils.queueSnackbar(getSnackbar(), errorMessage, SnackbarUtils.ERROR);

        View errorState = findViewById(R.id.error_state);
        errorState.setVisibility(View.VISIBLE);
        TextView errorTitle = findViewById(R.id.error_title);
        errorTitle.setText(errorMessage);
        Button retry = findViewById(R.id.error_retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                errorState.setVisibility(View.GONE);
                retryOnClickListener.invoke(v);
            }
        });
        return null;
    };

    /**
     * A large max makes the linear drain smooth: 1,200,000 units over 20,000 ms is 60 units per
     * ms, so after 5 seconds the progress is 900,000, or 75 percent full.
     */
    private void startDeparturesRefreshAnimation() {
        progressBar.setMax(1_200_000);
        progressBar.setProgress(1_200_000);
        progressBarAnimation = ObjectAnimator.ofInt(progressBar, "progress", 1_200_000, 0);
        progressBarAnimation.setDuration(DEPARTURES_REFRESH_TIME);
        progressBarAnimation.setInterpolator(new LinearInterpolator());
        progressBarAnimation.start();
    }

    /**
     * Marks a request in flight: the bar is emptied and the swipe spinner shown.
     */
    private void setDeparturesRefreshingState() {
        if (progressBarAnimation != null && progressBarAnimation.isRunning()) {
            progressBarAnimation.cancel();
        }
        progressBar.setProgress(0);
        swipeToRefreshLayout.setRefreshing(true);
    }

    /**
     * Marks the end of a request: the bar is emptied and the swipe spinner hidden.
     */
    private void stopDeparturesRefreshAnimation() {
        if (progressBarAnimation != null && progressBarAnimation.isRunning()) {
            progressBarAnimation.cancel();
        }
        progressBar.setProgress(0);
        swipeToRefreshLayout.setRefreshing(false);
    }
}
