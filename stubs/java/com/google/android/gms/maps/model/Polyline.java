// Stand-in for Google Play services maps (not the real library): a polyline on the GoogleMap
// stand-in, keeping its options' values; clickable ones are reported to the map's polyline click
// listener when tapped.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Width and pattern are fixed here, unlike the real class, which has setWidth and setPattern;
 * clickable always starts false because no options carry it.
 */
public final class Polyline {

    private static int nextId;

    private final String id = "pl" + nextId++;
    private final MapObjectOwner owner;
    private List<LatLng> points;
    private int color;
    private float width;
    private List<PatternItem> pattern;
    private boolean clickable;

    /** Stand-in only: made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options, MapObjectOwner owner) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        color = options.getColor();
        width = options.getWidth();
        pattern = options.getPattern();
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getWidth() {
        return width;
    }

    public List<PatternItem> getPattern() {
        return pattern;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void remove() {
        owner.remove(this);
    }
}
