// Stand-in for Google Play services maps (not the real library): a polygon on the GoogleMap
// stand-in, keeping its options' values.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Values are fixed at creation here; the real Polygon also has setPoints, setFillColor and other
 * setters.
 */
public final class Polygon {

    private final MapObjectOwner owner;
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;

    /** Stand-in only: made by GoogleMap.addPolygon. */
    public Polygon(PolygonOptions options, MapObjectOwner owner) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void remove() {
        owner.remove(this);
    }
}
