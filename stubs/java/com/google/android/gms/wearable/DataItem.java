// Stand-in for Google Play services wearable (not the real library): a stored data item, its URI
// (wear://<node>/<path>) and bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {

    Uri getUri();

    byte[] getData();
}
