// Stand-in for Google Play services maps (not the real library): the start camera and UI options
// a SupportMapFragment's map is made with; parcelable so the fragment keeps them in its arguments.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Only the camera and three gesture and toolbar switches are kept here, unlike the real class,
 * which also carries map type, lite mode, zoom controls, compass and other options.
 */
public final class GoogleMapOptions implements Parcelable {

    private CameraPosition camera;
    private Boolean mapToolbarEnabled;
    private Boolean rotateGesturesEnabled;
    private Boolean tiltGesturesEnabled;

    public GoogleMapOptions() {
    }

    public GoogleMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions rotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
        return this;
    }

    public GoogleMapOptions tiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
        return this;
    }

    public CameraPosition getCamera() {
        return camera;
    }

    public Boolean getMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public Boolean getRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public Boolean getTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel holds three nullable switches, then a 0 or 1 camera flag and five camera
        // fields, in the order createFromParcel reads them; the real class writes its own
        // different layout.
        out.writeValue(mapToolbarEnabled);
        out.writeValue(rotateGesturesEnabled);
        out.writeValue(tiltGesturesEnabled);
        out.writeInt(camera == null ? 0 : 1);
        if (camera != null) {
            out.writeDouble(camera.target.latitude);
            out.writeDouble(camera.target.longitude);
            out.writeFloat(camera.zoom);
            out.writeFloat(camera.tilt);
            out.writeFloat(camera.bearing);
        }
    }

    public static final Creator<GoogleMapOptions> CREATOR = new Creator<GoogleMapOptions>() {
        @Override
        public GoogleMapOptions createFromParcel(Parcel in) {
            GoogleMapOptions options = new GoogleMapOptions();
            ClassLoader loader = GoogleMapOptions.class.getClassLoader();
            options.mapToolbarEnabled = (Boolean) in.readValue(loader);
            options.rotateGesturesEnabled = (Boolean) in.readValue(loader);
            options.tiltGesturesEnabled = (Boolean) in.readValue(loader);
            if (in.readInt() == 1) {
                LatLng target = new LatLng(in.readDouble(), in.readDouble());
                options.camera = new CameraPosition(target, in.readFloat(), in.readFloat(), in.readFloat());
            }
            return options;
        }

        @Override
        public GoogleMapOptions[] newArray(int size) {
            return new GoogleMapOptions[size];
        }
    };
}
