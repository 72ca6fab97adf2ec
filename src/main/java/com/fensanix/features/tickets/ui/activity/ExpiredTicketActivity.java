/*
 * Shows the screen for an expired ticket and offers two ways out: viewing the user's tickets or
 * buying a new one. onCreate injects dependencies, wires both buttons and refreshes the
 * home-screen widgets. Each way out, including the back button, starts the next activity and then
 * finishes this one so it leaves the back stack.
 */
package com.fensanix.features.tickets.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import com.fensanix.features.tickets.di.TicketsComponentKt;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.puffin.R;
import com.fensanix.puffin.databinding.ActivityExpiredTicketBinding;
import com.fensanix.puffin.di.PuffinModuleProviderKt;
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils;
import com.fensanix.puffin.util.PuffinTracker;

public class ExpiredTicketActivity extends BaseActivity {

    private static final String TAG = "ExpiredTicketActivity";

    private Button viewTicketsButton;
    private Button buyTicketButton;

    @Override 
    public ViewBinding getBinding() {
        return ActivityExpiredTicketBinding.inflate(getLayoutInflater());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens right after super.onCreate and before any view wiring below.
        TicketsComponentKt.ticketsComponent(PuffinModuleProviderKt.puffinComponent(this)).inject(this);

        setDisplayUp(true);

        // findViewById returns null if these ids are missing from the layout, and
        // setupViewsWithTicketDetails would then throw a NullPointerException.
        viewTicketsButton = findViewById(R.id.view_tickets);
        buyTicketButton = findViewById(R.id.ticket_buy);

        setupViewsWithTicketDetails();

        PuffinWidgetUtils.updateWidgets(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        PuffinTracker.currentPage(this);
    }


    /**
     * super.onBackPressed is never called, so back does not return to the previous screen; it
     * always goes to the ticket list.
     */
    @Override
    public void onBackPressed() {
        loadViewTicketsActivity();
    }


    private void setupViewsWithTicketDetails() {
        viewTicketsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadViewTicketsActivity();
            }
        });

        buyTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before navigating because loadTicketActivity finishes this
                // activity.
                PuffinTracker.tappedBuyTicket(ExpiredTicketActivity.this);
                loadTicketActivity();
            }
        });
    }


    private void loadViewTicketsActivity() {

        Intent intent = PuffinModuleProviderKt.puffinComponent(this).ticketsUiModule().createTicketingIntent(this);
        // With FLAG_ACTIVITY_CLEAR_TOP, if the ticketing activity is already in the task, the
        // activities above it are removed, so repeated visits do not pile up on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // finish runs after startActivity so that leaving the ticket list does not bring the user
        // back to this expired-ticket screen.
        finish();
    }


    private void loadTicketActivity() {
        startActivity(PuffinModuleProviderKt.puffinComponent(this).ticketsUiModule().createTopupsIntent(this,null,false));
        finish();
    }
}
