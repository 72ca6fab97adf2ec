// Stand-in for Google Play services wearable (not the real library): puts and reads data items of
// the in-process WearNetwork.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;

/**
 * The real DataClient also deletes items and adds listeners.
 */
public class DataClient {

    private final WearNetwork network;

    DataClient(Context context) {
        network = WearNetwork.of(context);
    }

    public Task<DataItem> putDataItem(PutDataRequest request) {
        return network.putDataItem(request);
    }

    public Task<DataItemBuffer> getDataItems() {
        return network.getDataItems();
    }
}
