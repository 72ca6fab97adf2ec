// Stand-in for Google Play services maps (not the real library): a dash in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dash extends PatternItem {

    public final float length;

    public Dash(float length) {
        super(Math.max(length, 0f));
        this.length = super.length;
    }
}
