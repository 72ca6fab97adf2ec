// Stand-in for Google Play services wearable (not the real library): a message delivered to
// WearableListenerService.onMessageReceived.
package com.google.android.gms.wearable;

public interface MessageEvent {

    int getRequestId();

    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
