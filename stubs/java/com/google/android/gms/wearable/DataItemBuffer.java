// Stand-in for Google Play services wearable (not the real library): the data items returned by
// DataClient.getDataItems.
package com.google.android.gms.wearable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataItemBuffer implements Iterable<DataItem> {

    private final List<DataItem> items;

    DataItemBuffer(List<DataItem> items) {
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public DataItem get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<DataItem> iterator() {
        return items.iterator();
    }

    /** Nothing is held outside the Java heap, so this only empties the buffer. */
    public void release() {
        items.clear();
    }
}
