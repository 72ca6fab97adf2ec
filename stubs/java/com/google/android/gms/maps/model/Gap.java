// Stand-in for Google Play services maps (not the real library): a gap in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {

    public final float length;

    public Gap(float length) {
        super(Math.max(length, 0f));
        this.length = super.length;
    }
}
