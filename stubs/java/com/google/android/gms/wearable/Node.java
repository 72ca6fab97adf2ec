// Stand-in for Google Play services wearable (not the real library): a device of the in-process
// wear network (see WearNetwork).
package com.google.android.gms.wearable;

public interface Node {

    String getId();

    String getDisplayName();

    boolean isNearby();
}
