// Stand-in for Google Play services maps (not the real library): one element of a stroke pattern
// (see Dash and Gap), with its length in pixels.
package com.google.android.gms.maps.model;

/**
 * Not Parcelable here, unlike the real class.
 */
public class PatternItem {

    final float length;

    PatternItem(float length) {
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((PatternItem) o).length == length;
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + Float.hashCode(length);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[length=" + length + "]";
    }
}
