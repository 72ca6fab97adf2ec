// Stand-in for Google Play services wearable (not the real library): the in-process wear network.
// The app plays both sides (phone and watch), so there is this node and one connected peer node,
// both this process. A message sent to either node, or a data item put with new bytes, is delivered
// on the main looper to the app's listener services whose manifest intent-filter matches the
// action (com.google.android.gms.wearable.MESSAGE_RECEIVED / DATA_CHANGED) and the data URI
// wear://<node>/<path> (as on a real device: <data android:scheme="wear" android:host="*"
// android:pathPrefix="..."/>). Services are found with PackageManager.queryIntentServices and
// created once per application. Data items are kept per application.
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WearNetwork {

    static final String LOCAL_NODE_ID = "local-node";
    static final String PEER_NODE_ID = "peer-node";
    private static final String ACTION_MESSAGE_RECEIVED = "com.google.android.gms.wearable.MESSAGE_RECEIVED";
    private static final String ACTION_DATA_CHANGED = "com.google.android.gms.wearable.DATA_CHANGED";
    private static final int TARGET_NODE_NOT_CONNECTED = 4000;

    private static WearNetwork current;

    private final Context app;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, WearableListenerService> services = new HashMap<>();
    /**
     * Items live only in this object's memory and are lost when another application's network
     * replaces it, unlike the real data layer, which persists and syncs them.
     */
    private final Map<Uri, Item> items = new LinkedHashMap<>();
    private int nextRequestId;

    private WearNetwork(Context app) {
        this.app = app;
    }

    /** The network of the context's application; a new application (e.g. a new test) starts a new one. */
    static synchronized WearNetwork of(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (current == null || current.app != app) {
            current = new WearNetwork(app);
        }
        return current;
    }

    static Node node(String id) {
        return new Node() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getDisplayName() {
                return LOCAL_NODE_ID.equals(id) ? "This device" : "Paired device";
            }

            @Override
            public boolean isNearby() {
                return true;
            }

            @Override
            public String toString() {
                return "Node{" + id + "}";
            }
        };
    }

    synchronized Task<Integer> sendMessage(String nodeId, final String path, byte[] data) {
        if (!LOCAL_NODE_ID.equals(nodeId) && !PEER_NODE_ID.equals(nodeId)) {
            return Tasks.forException(new ApiException(new Status(TARGET_NODE_NOT_CONNECTED, "node not connected: " + nodeId)));
        }
        final int requestId = ++nextRequestId;
        final byte[] copy = data == null ? null : data.clone();
        final Uri uri = new Uri.Builder().scheme("wear").authority(PEER_NODE_ID).path(path).build();
        final MessageEvent event = new MessageEvent() {
            @Override
            public int getRequestId() {
                return requestId;
            }

            @Override
            public String getPath() {
                return path;
            }

            @Override
            public byte[] getData() {
                return copy;
            }

            @Override
            public String getSourceNodeId() {
                return PEER_NODE_ID;
            }
        };
        // Callbacks run on the main looper after sendMessage has returned; the real
        // WearableListenerService runs them on a background thread of its own.
        main.post(() -> {
            for (WearableListenerService service : listeners(ACTION_MESSAGE_RECEIVED, uri)) {
                service.onMessageReceived(event);
            }
        });
        return Tasks.forResult(requestId);
    }

    synchronized Task<DataItem> putDataItem(PutDataRequest request) {
        // The request's urgent flag is ignored: changed items are delivered at once, while the
        // real data layer may delay syncs that are not urgent.
        Uri uri = request.getUri().buildUpon().authority(LOCAL_NODE_ID).build();
        byte[] data = request.getData() == null ? new byte[0] : request.getData().clone();
        final Item item = new Item(uri, data);
        Item previous = items.put(uri, item);
        if (previous == null || !Arrays.equals(previous.data, data)) {
            main.post(() -> {
                for (WearableListenerService service : listeners(ACTION_DATA_CHANGED, item.uri)) {
                    service.onDataChanged(new DataEventBuffer(Collections.<DataEvent>singletonList(item)));
                }
            });
        }
        return Tasks.forResult(item);
    }

    synchronized Task<DataItemBuffer> getDataItems() {
        return Tasks.forResult(new DataItemBuffer(new ArrayList<DataItem>(items.values())));
    }

    private List<WearableListenerService> listeners(String action, Uri uri) {
        Intent intent = new Intent(action, uri).setPackage(app.getPackageName());
        List<WearableListenerService> found = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            found.add(service(info.serviceInfo.name));
        }
        return found;
    }

    private synchronized WearableListenerService service(String className) {
        WearableListenerService service = services.get(className);
        if (service == null) {
            try {
                service = (WearableListenerService) Class.forName(className, true, app.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to instantiate service " + className, e);
            }
            service.attachInProcess(app);
            services.put(className, service);
        }
        return service;
    }

    /** A stored data item and, delivered with it, its change event. */
    private static final class Item implements DataItem, DataEvent {
        final Uri uri;
        final byte[] data;

        Item(Uri uri, byte[] data) {
            this.uri = uri;
            this.data = data;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public byte[] getData() {
            return data;
        }

        @Override
        public int getType() {
            return TYPE_CHANGED;
        }

        @Override
        public DataItem getDataItem() {
            return this;
        }
    }
}
