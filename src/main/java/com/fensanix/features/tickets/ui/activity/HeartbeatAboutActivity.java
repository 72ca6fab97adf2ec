/*
 * Displays when tickets were last fetched and whether the stored heartbeat state signals a
 * problem, and lets the user fetch again. The refresh button hides itself behind a progress bar
 * and calls ticketsHelper.getTickets with three callbacks, for success, server error and network
 * failure. Each callback restores the button and redraws the layout from heartbeatPreferences,
 * which holds the state that the fetch and the display share. A successful fetch also stores the
 * tickets, reschedules the background workers and starts a permits fetch whose result goes into
 * the database.
 */
package com.fensanix.features.tickets.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fensanix.api.SingleHal;
import com.fensanix.features.notifications.api.service.ExpiredTicketWorker;
import com.fensanix.features.notifications.api.service.HeartbeatWorker;
import com.fensanix.features.notifications.api.service.TicketRefreshWorker;
import com.fensanix.features.permits.api.PermitsApiEmbeds;
import com.fensanix.features.tickets.api.TicketsApiEmbeds;
import com.fensanix.features.tickets.api.helpers.TicketsHelper;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.features.tickets.di.TicketsComponentKt;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.puffin.R;
import com.fensanix.puffin.databinding.ActivityHeartbeatAboutBinding;
import com.fensanix.puffin.di.PuffinModuleProviderKt;
import com.fensanix.puffin.util.DateUtils;
import com.fensanix.puffin.util.HeartbeatPreferences;
import com.fensanix.puffin.util.PuffinTracker;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

public class HeartbeatAboutActivity extends BaseActivity {

    private static final String TAG = "HeartbeatAboutActivity";

    private ImageView heartbeatStatusIcon;
    private TextView titleText;
    private Button refreshButton;
    private ProgressBar progressIndicator;

    /**
     * These fields are public so that HeartbeatAboutActivity_MembersInjector can assign them
     * directly; they stay null until the inject call in onCreate.
     */
    @Inject public HeartbeatPreferences heartbeatPreferences;
    @Inject public TicketsDatabaseSource ticketsDatabase;
    @Inject public TicketsHelper ticketsHelper;

    /**
     * Success path only. It records the refresh time, clears the database-cleared flag, stores
     * tickets, redraws, reschedules the workers and then fetches permits.
     */
    private final Function1<SingleHal<TicketsApiEmbeds>, Unit> userTicketResponse = new Function1<SingleHal<TicketsApiEmbeds>, Unit>() {
        @Override
        public Unit invoke(SingleHal<TicketsApiEmbeds> response) {
            progressIndicator.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);

            // The date is recorded before refreshHeartbeatLayout runs below, so the title shows
            // the time of this fetch.
            heartbeatPreferences.recordRefreshDate(new DateTime());
            heartbeatPreferences.setDatabaseCleared(false);

            // When the embeds are null, the stored tickets are left unchanged and only the date
            // and the cleared flag are updated.
            if (response.getEmbeds() != null) {
                ticketsDatabase.saveTickets(response.getEmbeds().getUserTickets());
            }

            refreshHeartbeatLayout();

            HeartbeatWorker.scheduleHeartbeatNotification(HeartbeatAboutActivity.this);

            ExpiredTicketWorker.scheduleExpiredTicketNotification(HeartbeatAboutActivity.this);

            TicketRefreshWorker.wakeUpAndRefreshTickets(HeartbeatAboutActivity.this);

            // Also refresh the user's permits
            ticketsHelper.getUserPermits(HeartbeatAboutActivity.this, permitsResponse,
                    null, null);

            return null;
        }
    };

    /**
     * Handles an error reported by the server by showing the supplied message, or the generic
     * unknown-error text when that message is null.
     */
    private final Function2<String, Integer, Unit> userTicketError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String response, Integer errorCode) {
            progressIndicator.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            // The layout is redrawn even though nothing was stored, so the screen still matches
            // whatever heartbeatPreferences currently holds.
            refreshHeartbeatLayout();
            String unknown = getString(R.string.generic_unknown_error);
            if (response == null) {
                response = unknown;
            }
            SnackbarUtils.queueSnackbar(getSnackbar(), response, SnackbarUtils.ERROR);
            return null;
        }
    };

    /**
     * Network-failure path: it resets the UI the same way as the error callback but always shows
     * the generic network-error text, because no message is available.
     */
    private final Function0<Unit> userTicketNetworkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            progressIndicator.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            refreshHeartbeatLayout();
            String genericText = getString(R.string.generic_network_error);
            SnackbarUtils.queueSnackbar(getSnackbar(), genericText, SnackbarUtils.ERROR);
            return null;
        }
    };


    /**
     * Callback for the chained permits fetch; nothing is saved when the embeds are null. It does
     * not touch the UI, which the ticket callback has already restored.
     */
    private final Function1<SingleHal<PermitsApiEmbeds>, Unit> permitsResponse = new Function1<SingleHal<PermitsApiEmbeds>, Unit>() {
        @Override
        public Unit invoke(SingleHal<PermitsApiEmbeds> response) {

            if (response.getEmbeds() != null) {
                ticketsDatabase.savePermits(response.getEmbeds().getPermits());
            }
            return null;
        }
    };

    @Override 
    public ViewBinding getBinding() { 
        return ActivityHeartbeatAboutBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setUpViews and onResume, because the click handler and
        // refreshHeartbeatLayout dereference the injected fields.
        TicketsComponentKt.ticketsComponent(PuffinModuleProviderKt.puffinComponent(this)).inject(this);

        setDisplayUp(true);

        // The views must be looked up before setUpViews, which dereferences refreshButton and
        // progressIndicator.
        heartbeatStatusIcon = findViewById(R.id.heartbeat_status_icon);
        titleText = findViewById(R.id.heartbeat_title);
        refreshButton = findViewById(R.id.refresh_heartbeat_button);
        progressIndicator = findViewById(R.id.heartbeat_progress_bar);

        setUpViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is redrawn on every resume so the date text and status reflect any preference
        // changes made while the screen was not visible.
        refreshHeartbeatLayout();
        PuffinTracker.currentPage(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    // Set up heartbeat view
    private void setUpViews() {
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PuffinTracker.tappedHeartbeatRefresh(HeartbeatAboutActivity.this);

                // Show a progress indicator instead of the button while we refresh
                refreshButton.setVisibility(View.GONE);
                progressIndicator.setVisibility(View.VISIBLE);

                // Every one of the three callbacks hides the progress bar and shows the button
                // again, so the button returns whichever way the request ends.
                ticketsHelper.getTickets(HeartbeatAboutActivity.this, userTicketResponse, userTicketError, userTicketNetworkResponse);
            }
        });
        // The progress bar starts hidden, so only the button is visible until a refresh begins.
        progressIndicator.setVisibility(View.GONE);
    }


    // Refresh heartbeat layout
    private void refreshHeartbeatLayout() {

        // This is null when no refresh has been recorded; the title is then set to empty text so
        // no stale text remains.
        DateTime lastRefreshDate = heartbeatPreferences.getLastRefreshDate();
        if (lastRefreshDate != null) {
            titleText.setText(DateUtils.getHeartbeatLastConnectedText(this, lastRefreshDate));
        }else{
            titleText.setText("");
        }

        // Any one flag is enough for the error state: for example, timeTravel false, disableTravel
        // false and warnUser true gives the bad-connection icon, an error-coloured title and the
        // unavailable description. Both branches set the icon, the colour and the description, so
        // each redraw fully replaces the previous state.
        if (heartbeatPreferences.timeTravel() || heartbeatPreferences.disableTravel() || heartbeatPreferences.warnUser()) {
            ResourceExtKt.setImageResource(heartbeatStatusIcon, R.drawable.ic_connection_bad, ResourceExtKt.resolveColor(R.attr.error_primary, this));
            titleText.setTextColor(ResourceExtKt.resolveColor(R.attr.error_primary, this));
            heartbeatStatusIcon.setContentDescription(getString(R.string.content_description_heartbeat_connection_unavailable));
        } else {
            ResourceExtKt.setImageResource(heartbeatStatusIcon, R.drawable.ic_connection_good, ResourceExtKt.resolveColor(R.attr.success_primary, this));
            titleText.setTextColor(ResourceExtKt.resolveColor(R.attr.text_base1_primary, this));
            heartbeatStatusIcon.setContentDescription(getString(R.string.content_description_heartbeat_connection_ok));
        }
    }
}
