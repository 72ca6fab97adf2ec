package com.fensanix.framework.util;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fensanix.config.ConfigLoader;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * This is a class of static functions to help working with [MapFragment]s.
 */
public final class MapUtils {

    private MapUtils() {}

    /**
     * Use this function to initialise a [MapFragment] in an [AppCompatActivity] that
     * is automatically centred on the configured centre.
     *
     * This function performs a commit to the fragment manager and replaces the view in the activity.
     */
    public static SupportMapFragment initialiseMapFragment(AppCompatActivity activity, int viewId) {
        // Zooms to 17 on the configured centre, read from ConfigLoader at call time.
        return initialiseMapFragment(
            activity,
            viewId,
            GeoJsonExtKt.getLatLng(ConfigLoader.getInstance().getConfig().getCentre()),
            17f
        );
    }

    /**
     * Use this function to initialise a [MapFragment] in an [AppCompatActivity] centred
     * on a specified coordinate.
     *
     * This function performs a commit to the fragment manager and replaces the view in the activity.
     */
    public static SupportMapFragment initialiseMapFragment(
        AppCompatActivity activity,
        int viewId,
        LatLng initialPos,
        float initialZoom
    ) {
        GoogleMapOptions options = new GoogleMapOptions();
        // The map toolbar is off, and rotation is allowed while tilt is blocked so the map stays
        // top-down.
        options.mapToolbarEnabled(false);
        options.rotateGesturesEnabled(true);
        options.tiltGesturesEnabled(false);
        // The camera is set through the options, so the map opens at initialPos without moving
        // after it loads.
        options.camera(CameraPosition
            .builder()
            .target(initialPos)
            .zoom(initialZoom)
            .build()
        );

        SupportMapFragment supportMapFragment = SupportMapFragment.newInstance(options);

        // commit() is asynchronous, so the returned fragment is not attached yet. Use getMapAsync
        // rather than its view. Committing after the activity's state is saved throws
        // IllegalStateException.
        activity
            .getSupportFragmentManager()
            .beginTransaction()
            .replace(
                viewId,
                supportMapFragment
            ).commit();

        return supportMapFragment;
    }

    /**
     * Use this function to initialise a [MapFragment] in a [Fragment] that is automatically
     * centred on the configured centre.
     *
     * This function performs a commit to the child fragment manager and replaces the view in the fragment.
     */
    public static SupportMapFragment initialiseMapFragment(Fragment fragment, int viewId) {
        // Same defaults as the activity overload: the configured centre at zoom 17.
        return initialiseMapFragment(
            fragment,
            viewId,
            GeoJsonExtKt.getLatLng(ConfigLoader.getInstance().getConfig().getCentre()),
            17f
        );
    }

    /**
     * Use this function to initialise a [MapFragment] in a [Fragment] centred
     * on a specified coordinate.
     *
     * This function performs a commit to the child fragment manager and replaces the view in the fragment.
     */
    public static SupportMapFragment initialiseMapFragment(
        Fragment fragment,
        int viewId,
        LatLng initialPos,
        float initialZoom
    ) {
        // Same map options as the activity overload. Keep both in step.
        GoogleMapOptions options = new GoogleMapOptions();
        options.mapToolbarEnabled(false);
        options.rotateGesturesEnabled(true);
        options.tiltGesturesEnabled(false);
        options.camera(CameraPosition
            .builder()
            .target(initialPos)
            .zoom(initialZoom)
            .build()
        );

        SupportMapFragment mapFragment = SupportMapFragment.newInstance(options);

        // The child fragment manager ties the map to this fragment's lifecycle. viewId must lie in
        // this fragment's view hierarchy.
        fragment
            .getChildFragmentManager()
            .beginTransaction()
            .replace(
                viewId,
                mapFragment
            ).commit();

        return mapFragment;
    }
}
