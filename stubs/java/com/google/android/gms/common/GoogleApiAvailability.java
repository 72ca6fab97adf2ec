// Stand-in for Google Play services availability (not the real library): the stand-ins in this
// tree serve maps, location, wearable and wallet in-process, so Play services count as present
// (ConnectionResult.SUCCESS) and no error ever needs a resolution.
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
        // minApkVersion is ignored here; Play services answers SERVICE_VERSION_UPDATE_REQUIRED
        // when the installed version is older than it.
        return ConnectionResult.SUCCESS;
    }

    /** Null for SUCCESS and for any code: there is no Play Store here to resolve an error. */
    public PendingIntent getErrorResolutionPendingIntent(Context context, int errorCode, int requestCode) {
        return null;
    }
}
