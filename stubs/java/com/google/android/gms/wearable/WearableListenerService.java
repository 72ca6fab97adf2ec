// Stand-in for Google Play services wearable (not the real library): the base of the app's wear
// listener services. The in-process WearNetwork creates each subclass named in the manifest for
// the MESSAGE_RECEIVED / DATA_CHANGED actions once (attached to the application context, then
// onCreate) and calls onMessageReceived / onDataChanged on it on the main looper.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    final void attachInProcess(Context base) {
        attachBaseContext(base);
        onCreate();
    }
}
