/*
 * Checks that Google Play services is present at the version the app's resources require. If it is
 * not, the map view is hidden, an error panel is shown, and the panel's button is wired to the
 * Play services resolution flow. The method returns true only on success, so callers can skip map
 * setup on false.
 */
package com.fensanix.moose.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.fensanix.framework.di.FrameworkConstants;
import com.fensanix.moose.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public final class ServicesUtils {


    /** The CONNECTION FAILURE RESOLUTION REQUEST. */
    private static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9002;


    private ServicesUtils() {
        // nothing to do
    }

    public static boolean servicesConnected(final Context context, Activity activity, View baseView, View mapFragmentView) {

        // Check that Google Play services is available
        final int servicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, context.getResources().getInteger(R.integer.google_play_services_version));
        // If Google Play services is available
        if (servicesStatus == ConnectionResult.SUCCESS) {
            // All good
            return true;
        }
        if (mapFragmentView != null) {
            mapFragmentView.setVisibility(View.GONE);
        }
        // If Google Play services is not available, show an error message with a button to resolve the problem
        final View messageView;
        final Button googlePlayServicesErrorButton;
        // Once the check fails, either activity or baseView must be non-null; the activity is used
        // when both are given.
        if (activity != null) {
            messageView = activity.findViewById(R.id.playServicesError);
            googlePlayServicesErrorButton = activity.findViewById(R.id.googlePlayServicesErrorButton);
        } else if (baseView != null) {
            messageView = baseView.findViewById(R.id.playServicesError);
            googlePlayServicesErrorButton = baseView.findViewById(R.id.googlePlayServicesErrorButton);
        } else {
            throw new IllegalStateException("No activity or view passed to servicesConnected");
        }
        messageView.setVisibility(View.VISIBLE);

        // The listener captures context and servicesStatus, so the resolution intent matches the
        // status found at check time, not the status when the button is pressed.
        googlePlayServicesErrorButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    PendingIntent errorResolutionPendingIntent = GoogleApiAvailability.getInstance().getErrorResolutionPendingIntent(context, servicesStatus, CONNECTION_FAILURE_RESOLUTION_REQUEST);

                    // getErrorResolutionPendingIntent returns null when the status has no
                    // resolution, and pressing the button then does nothing.
                    if (errorResolutionPendingIntent != null) {
                        errorResolutionPendingIntent.send();
                    }
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled intent is only logged, and only when a default tracker is set.
                    if (FrameworkConstants.getDefaultTracker() != null) {
                        FrameworkConstants.getDefaultTracker().logException(e);
                    }
                }
            }
        });

        // False is returned at once; any repair happens later, through the button.
        return false;
    }
}
