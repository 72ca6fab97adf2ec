// Stand-in for Google Play services maps (not the real library): makes CameraUpdates that move to
// a point, a point and zoom, a camera position, or fit bounds into the map's view (Web Mercator,
// 256 dp tiles, as the real map).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition()).target(latLng).build());
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(map -> CameraPosition.builder(map.getCameraPosition())
                .target(latLng).zoom(zoom).build());
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return new CameraUpdate(map -> cameraPosition);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate(map -> {
            int[] area = map.paddedArea();
            if (area[2] == 0 || area[3] == 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size"
                        + " can't be 0. Most likely, layout has not yet occured for the map view.");
            }
            double width = Math.max(1, area[2] - 2 * padding);
            double height = Math.max(1, area[3] - 2 * padding);
            double west = Projection.worldX(bounds.southwest.longitude);
            double east = Projection.worldX(bounds.northeast.longitude);
            if (east < west) {
                east += 1.0;
            }
            double north = Projection.worldY(bounds.northeast.latitude);
            double south = Projection.worldY(bounds.southwest.latitude);
            double tile = 256 * map.density();
            double scale = Math.min(width / Math.max((east - west) * tile, 1e-12),
                    height / Math.max((south - north) * tile, 1e-12));
            float zoom = (float) (Math.log(scale) / Math.log(2));
            LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            // Tilt and bearing carry over from the current camera here; the Maps SDK's
            // newLatLngBounds sets both to 0.
            return CameraPosition.builder(map.getCameraPosition()).target(centre).zoom(zoom).build();
        });
    }
}
