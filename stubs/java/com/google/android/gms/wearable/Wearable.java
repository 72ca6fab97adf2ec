// Stand-in for Google Play services wearable (not the real library): the entry point to the
// message, data and node clients of the in-process WearNetwork.
package com.google.android.gms.wearable;

import android.content.Context;

public final class Wearable {

    private Wearable() {
    }

    public static MessageClient getMessageClient(Context context) {
        return new MessageClient(context);
    }

    public static DataClient getDataClient(Context context) {
        return new DataClient(context);
    }

    public static NodeClient getNodeClient(Context context) {
        return new NodeClient(context);
    }
}
