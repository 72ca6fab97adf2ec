// Stand-in for Google Play services wearable (not the real library): the nodes of the in-process
// WearNetwork: this device and its one connected peer.
package com.google.android.gms.wearable;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class NodeClient {

    NodeClient(Context context) {
    }

    /**
     * Always one fixed peer, even with no real device connected.
     */
    public Task<List<Node>> getConnectedNodes() {
        return Tasks.forResult(Collections.singletonList(WearNetwork.node(WearNetwork.PEER_NODE_ID)));
    }

    public Task<Node> getLocalNode() {
        return Tasks.forResult(WearNetwork.node(WearNetwork.LOCAL_NODE_ID));
    }
}
