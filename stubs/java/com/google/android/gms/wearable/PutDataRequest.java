// Stand-in for Google Play services wearable (not the real library): a data item to store, by path
// (which must start with a single "/") and bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {

    private final String path;
    private byte[] data;
    private boolean urgent;

    private PutDataRequest(String path) {
        this.path = path;
    }

    public static PutDataRequest create(String path) {
        if (path == null || !path.startsWith("/") || path.startsWith("//")) {
            throw new IllegalArgumentException("An absolute path without a leading \"//\" is required: " + path);
        }
        return new PutDataRequest(path);
    }

    public Uri getUri() {
        return new Uri.Builder().scheme("wear").path(path).build();
    }

    public byte[] getData() {
        return data;
    }

    public PutDataRequest setData(byte[] data) {
        this.data = data;
        return this;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }
}
