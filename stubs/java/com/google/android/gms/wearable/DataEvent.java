// Stand-in for Google Play services wearable (not the real library): a change to a data item,
// delivered to WearableListenerService.onDataChanged.
package com.google.android.gms.wearable;

public interface DataEvent {

    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
