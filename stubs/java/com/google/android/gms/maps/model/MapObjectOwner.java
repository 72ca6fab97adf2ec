// Stand-in for Google Play services maps (not the real library): the link from markers, polylines
// and polygons back to the GoogleMap stand-in that holds them (the real library uses internal
// delegates for this).
package com.google.android.gms.maps.model;

public interface MapObjectOwner {

    void remove(Object mapObject);

    void showInfoWindow(Marker marker);

    void hideInfoWindow(Marker marker);

    boolean isInfoWindowShown(Marker marker);
}
