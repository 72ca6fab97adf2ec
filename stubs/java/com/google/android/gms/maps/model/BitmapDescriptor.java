// Stand-in for Google Play services maps (not the real library): a marker image, kept as the
// bitmap or drawable resource id it was made from.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** Stand-in only: the bitmap this was made from, or null when made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Stand-in only: the drawable resource this was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }
}
