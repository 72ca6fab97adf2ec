// Stand-in for Google Play services maps (not the real library): called with the GoogleMap once
// the SupportMapFragment has its view.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
