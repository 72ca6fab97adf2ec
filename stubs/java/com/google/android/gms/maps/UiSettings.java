// Stand-in for Google Play services maps (not the real library): the map's UI switches; the
// my-location button of the GoogleMap stand-in follows isMyLocationButtonEnabled.
package com.google.android.gms.maps;

public final class UiSettings {

    private final Runnable onChange;
    private boolean myLocationButtonEnabled = true;

    UiSettings(Runnable onChange) {
        this.onChange = onChange;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
        onChange.run();
    }
}
