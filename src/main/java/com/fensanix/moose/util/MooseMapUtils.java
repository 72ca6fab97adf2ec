package com.fensanix.moose.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.fensanix.api.preference.MapPreferences;
import com.fensanix.config.ConfigLoader;
import com.fensanix.config.api.ConfigBoundingBox;
import com.fensanix.framework.util.GeoJsonExtKt;
import com.fensanix.moose.R;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MooseMapUtils {

    private MooseMapUtils() {
        // do nothing
    }

    public static SupportMapFragment initialiseMapFragment(AppCompatActivity activity, int container) {

        // The centre comes from the loaded app config, with a default zoom of 17.
        return initialiseMapFragment(activity, container, GeoJsonExtKt.getLatLng(ConfigLoader.getInstance().getConfig().getCentre()), 17);
    }

    public static SupportMapFragment initialiseMapFragment(AppCompatActivity activity, int container, LatLng centre) {
        return initialiseMapFragment(activity, container, centre, 17);
    }

    /**
     * Instantiates and adds the fragment to the view in the given container R.id, if it doesn't exist within the Activity view.
     *
     * @return MapFragment - the fragment based on the Appcompat MapFragment type.
     */
    public static SupportMapFragment initialiseMapFragment(AppCompatActivity activity, int container, LatLng centre, float startZoom) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // An existing fragment in the container is reused as is, so centre and zoom are ignored
        // then, for example after recreation. A different fragment type there fails the cast.
        SupportMapFragment mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(container);
        if (mapFragment != null) {
            return mapFragment;
        }

        // Create map options specific to our application.
        GoogleMapOptions options = new GoogleMapOptions();
        options.mapToolbarEnabled(false);
        options.rotateGesturesEnabled(true);
        options.tiltGesturesEnabled(false);

        // Set the map start position.
        CameraPosition cameraStartPosition = CameraPosition.builder().target(centre).zoom(startZoom).build();
        options.camera(cameraStartPosition);

        // Create fragment and put it into the given container.
        mapFragment = SupportMapFragment.newInstance(options);
        // commit() is asynchronous, so the returned fragment may not be attached yet.
        fragmentManager.beginTransaction().replace(container, mapFragment).commit();
        return mapFragment;
    }

    /**
     * Returns the rectangular bounding box that will contain all points in the given array.
     *
     * @param latLngs an array of GPS coordinates.
     * @return A rectangular bounding box that equals or exceeds the extent of the given points.
     */
    public static LatLngBounds boundingBoxFrom(ArrayList<LatLng> latLngs) {
        LatLngBounds.Builder boundingBoxBuilder = LatLngBounds.builder();
        for (LatLng location : latLngs) {
            boundingBoxBuilder.include(location);
        }

        // An empty list includes no points, and build() throws IllegalStateException.
        return boundingBoxBuilder.build();
    }

    /**
     * Determines whether a point is within the service area represented by a bounding box.
     * @param context - the app context that will be used to access the map preferences.
     * @param latitude - the point latitude.
     * @param longitude - the point longitude.
     * @return boolean value that indicates whether a point is within the service area of the app
     */
    public static boolean locationWithinServiceArea(Context context, final double latitude, final double longitude) {
        // Bounds recorded in preferences take precedence over the config bounding box.
        MapPreferences mapPreferences = new MapPreferences(context);
        if (mapPreferences.areCoordinatesRecorded()) {

            // Top bound should be a higher latitude than the south west
            if (latitude > mapPreferences.getTop()) {
                return false;
            }

            // Left bound should be a lower longitude than the north east
            if (longitude < mapPreferences.getLeft()) {
                return false;
            }

            // Bottom bound should be a lower latitude than the south west
            if (latitude < mapPreferences.getBottom()) {
                return false;
            }

            // Right bound should be a higher longitude than the north east
            return !(longitude > mapPreferences.getRight());
        }

        // Fallback when no preference bounds exist. The float config bounds are widened to double
        // for comparison.
        ConfigBoundingBox boundingBox = ConfigLoader.getInstance().getConfig().getBoundingBox();
        float top = boundingBox.getTop();
        float left = boundingBox.getLeft();
        float bottom = boundingBox.getBottom();
        float right = boundingBox.getRight();

        return !(latitude > top || longitude < left || latitude < bottom || longitude > right);
    }

    /**
     * Determines the address name for a latitude and longitude.
     * @param context - the context required to use the geocoder.
     * @param location - the geographic location for which to determine an address.
     * @return String - the name of {@code location}.
     */
    public static String getLocationName(Context context, LatLng location) {
        List<Address> addresses;
        Geocoder geocoder = new Geocoder(context);
        try {
            // At most one result is requested. An IOException, for example from an unavailable
            // geocoder service, gives the fallback text.
            addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1);
        } catch (IOException unused) {
            return context.getString(R.string.middle_of_nowhere);
        }

        // Only the first address's thoroughfare is used. Null, empty or no street all give the
        // same fallback.
        if (addresses == null || addresses.isEmpty() || addresses.get(0).getThoroughfare() == null) {
            return context.getString(R.string.middle_of_nowhere);
        }
        else {
            Address address = addresses.get(0);
            return address.getThoroughfare();
        }
    }
}
