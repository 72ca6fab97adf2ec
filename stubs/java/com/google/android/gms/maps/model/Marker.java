// Stand-in for Google Play services maps (not the real library): a marker on the GoogleMap
// stand-in; it keeps its options' values and a tag, and removes itself or shows its info window
// through the map.
package com.google.android.gms.maps.model;

public final class Marker {

    private static int nextId;

    private final String id = "m" + nextId++;
    private final MapObjectOwner owner;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    /**
     * The anchor is fixed after creation here, while the real Marker can change it with setAnchor.
     */
    private final float anchorU;
    private final float anchorV;
    private Object tag;

    /** Stand-in only: made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options, MapObjectOwner owner) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position cannot be null");
        }
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latlng) {
        if (latlng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latlng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in only: the anchor's horizontal fraction of the icon. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Stand-in only: the anchor's vertical fraction of the icon. */
    public float getAnchorV() {
        return anchorV;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        owner.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.hideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }

    public void remove() {
        owner.remove(this);
    }
}
