package com.fensanix.moose.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;

import com.fensanix.api.preference.MapPreferences;
import com.fensanix.framework.util.ContextExtKt;
import com.fensanix.framework.util.GpsUtils;
import com.fensanix.moose.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;

import javax.inject.Inject;

/**
 * Helper class for map management.
 */
public class MapHelper implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {


    /** The TAG. */
    private static final String TAG = "MapHelper";

    /** The Map fragment on which the Map will be loaded. */
    public SupportMapFragment mapFragment;

    /** The Map on which the routes will be shown. */
    private GoogleMap map;
    /**
     * The preferences access.
     */
    @Inject
    public MapPreferences mapPreferences;
    /**
     * The context.
     */
    public Context context;

    /**
     * True only after onMapLoaded has finished. Until then getMap returns null, even though the
     * map field is already set in onMapReady.
     */
    public boolean mapReady;

    private Listener listener;
    /**
     * A single pending slot. A second awaitMap call before the map arrives replaces the first
     * listener, which is then never called.
     */
    private Listener pendingListener;


    @Inject
    public MapHelper() {}

    /**
     * Method to load the map or get it from the fragment if it is already loaded
     * @param listener Extra listener to be triggered when the map is loaded
     */
    public void loadMap(Context context, SupportMapFragment mapFragment, Listener listener) {
        // mapReady is reset so that getMap returns null until the new map has loaded. The map
        // field is cleared too, so awaitMap waits for the new map instead of the previous one.
        this.listener = listener;
        this.mapFragment = mapFragment;
        this.context = context;
        this.mapReady = false;
        this.map = null;
        mapFragment.getMapAsync(this);
    }

    /**
     * Only turns off the my-location layer. The map reference and listeners are kept.
     */
    public void clear() {
        enableMyLocation(false);
    }

    public GoogleMap getMap() {
        return mapReady ? map : null;
    }

    /**
     * This fires as soon as onMapReady has set the map, which can be before styling and
     * onMapLoaded.
     */
    public void awaitMap(Listener listener) {
        if (map != null) {
            listener.mapLoaded(map);
        } else {
            this.pendingListener = listener;
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        this.map = googleMap;
        // Cleared after firing so that the pending listener runs once.
        if (pendingListener != null) {
            pendingListener.mapLoaded(googleMap);
            pendingListener = null;
        }

        try {
            // The style is chosen from the night-mode bits of the current configuration.
            boolean nightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
            boolean readResult;
            if (nightMode) {
                readResult = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, com.fensanix.moose.R.raw.dark_map));
            } else {
                readResult = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, com.fensanix.moose.R.raw.style_json));
            }
            if (!readResult) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style.", e);
        }

        // The loaded callback is registered only after styling, so onMapLoaded always sees a
        // styled map.
        googleMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onMapLoaded() {
        if (map == null) {
            return;
        }

        map.setBuildingsEnabled(false);
        map.setIndoorEnabled(false);

        // The camera is moved only when the stored centre lies outside the visible region.
        if (mapPreferences.areCenterCoordinatesRecorded()) {
            LatLng center = mapPreferences.getCenter();
            if (!map.getProjection().getVisibleRegion().latLngBounds.contains(center)) {
                map.animateCamera(CameraUpdateFactory.newLatLng(center));
            }
        }

        enableMyLocation(true);

        // Set before notifying, so a listener that calls getMap gets the map rather than null.
        mapReady = true;

        if (listener != null) {
            listener.mapLoaded(map);
        }
    }

    /**
     * Enable my location button on map.
     * @param show if set to true show button on map.
     */
    public void enableMyLocation(boolean show) {

        if (map == null) {
            return;
        }

        // Without location permission this is a silent no-op. A SecurityException, for example
        // from a permission revoked in between, is swallowed.
        if (!GpsUtils.hasLocationPermission(context)) {
            return;
        }

        try {
            map.setMyLocationEnabled(show);
        } catch (SecurityException e) {
            // Ignore
        }
    }

    /**
     * Zoom the map on the given point(s).
     * @param latLng points on map to focus.
     */
    public void zoom(final LatLng latLng, final float zoom) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLng);
        // A single point gives bounds whose corners are equal, which takes the explicit zoom path
        // below.
        zoom(builder.build(), zoom, true);
    }

    /**
     * Zoom the map on the given point(s).
     * @param points points on map to focus.
     */
    public void zoom(LatLng... points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        // The zoom level 0 is used only when all points are equal. With no points, build() throws
        // IllegalStateException.
        zoom(builder.build(), 0, true);
    }

    /**
     * Zoom the map on the given bounds.
     * @param bounds area on the map to zoom.
     */
    public void zoom(final LatLngBounds bounds, final float zoom, final boolean animate) {

        // Must be able to defer to when the map view has a layout pass
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                // Checked when the delayed task runs, 30 ms later. If the map or fragment is not
                // ready then, the zoom is dropped.
                if (map != null && ContextExtKt.isReady(mapFragment)) {

                    CameraUpdate cameraUpdate;
                    // Equal corners give an area of zero size, so an explicit target and zoom are
                    // used instead of fitting the bounds with 0 padding.
                    if (!bounds.northeast.equals(bounds.southwest)) {
                        cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0);
                    } else {
                        cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                                .target(bounds.northeast).zoom(zoom).build());
                    }

                    if (animate) {
                        map.animateCamera(cameraUpdate);
                    } else {
                        map.moveCamera(cameraUpdate);
                    }
                }
            }
        }, 30);
    }

    public interface Listener {
        void mapLoaded(GoogleMap map);
    }

}
