// Stand-in for Google Play services wearable (not the real library): sends messages over the
// in-process WearNetwork; the Task's result is the message's request id.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class MessageClient {

    private final WearNetwork network;

    MessageClient(Context context) {
        network = WearNetwork.of(context);
    }

    public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
        return network.sendMessage(nodeId, path, data);
    }
}
