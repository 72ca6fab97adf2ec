// Stand-in for Google Play services maps (not the real library): a map with no tiles that keeps
// its markers, polylines, polygons, camera, style and settings, and calls its listeners: taps on
// its view hit markers (by icon bounds) and clickable polylines like the real map, else report a
// map click; long presses report a map long click; drags pan the camera; camera changes end with
// camera-idle; the loaded callback is posted once set. Reached through SupportMapFragment.getMapAsync.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapObjectOwner;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap implements MapObjectOwner {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        void onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapSurface view;
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final int[] padding = new int[4];
    private CameraPosition camera;
    private MapStyleOptions style;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private boolean indoorEnabled = true;

    private OnMarkerClickListener markerClickListener;
    private OnPolylineClickListener polylineClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;
    private ImageButton myLocationButton;
    private CancelableCallback pendingCallback;

    private final Runnable idle = () -> {
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    };
    private final Runnable finish = () -> {
        CancelableCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) callback.onFinish();
    };
    private final Runnable loaded = () -> {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) callback.onMapLoaded();
    };

    GoogleMap(Context context, GoogleMapOptions options) {
        this.context = context;
        camera = options != null && options.getCamera() != null
                ? options.getCamera() : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
        view = new MapSurface(context);
        uiSettings = new UiSettings(this::updateMyLocationButton);
    }

    View view() {
        return view;
    }

    float density() {
        return context.getResources().getDisplayMetrics().density;
    }

    /** left, top, width, height of the view less the map padding. */
    int[] paddedArea() {
        return new int[]{padding[0], padding[1],
                Math.max(0, view.getWidth() - padding[0] - padding[2]),
                Math.max(0, view.getHeight() - padding[1] - padding[3])};
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, this);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, this);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
        polygons.clear();
    }

    /** Stand-in only: the markers now on the map, oldest first. */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    /** Stand-in only: the polylines now on the map, oldest first. */
    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    /** Stand-in only: the polygons now on the map, oldest first. */
    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // durationMs is ignored and never checked; the Maps SDK animates over that time and throws
        // IllegalArgumentException for a value that is not strictly positive.
        changeCamera(update, callback);
    }

    /** The camera takes its new position at once; the callback and camera-idle follow on the main looper. */
    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition next = update.change.apply(this);
        if (pendingCallback != null) {
            CancelableCallback cancelled = pendingCallback;
            pendingCallback = null;
            handler.removeCallbacks(finish);
            cancelled.onCancel();
        }
        setCamera(next);
        if (callback != null) {
            pendingCallback = callback;
            handler.post(finish);
        }
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    private void setCamera(CameraPosition next) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), paddedArea(), density());
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        // Padding here only shifts the area used for the projection, bounds fitting and pans; the
        // my-location button stays in the view's corner, whereas the Maps SDK moves its controls
        // inside the padding.
        padding[3] = bottom;
    }

    public boolean setMapStyle(MapStyleOptions style) {
        if (style != null) {
            try {
                // Only checks that the JSON parses as an array; the Maps SDK also returns false
                // for unknown feature types, element types or styler keys, all of which are
                // accepted here.
                new JSONArray(style.getJson());
            } catch (JSONException e) {
                return false;
            }
        }
        this.style = style;
        return true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only the my-location button appears; unlike the Maps SDK, no location dot is drawn on
        // the map.
        myLocationEnabled = enabled;
        updateMyLocationButton();
    }

    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isBuildingsEnabled() {
        return buildingsEnabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public boolean setIndoorEnabled(boolean enabled) {
        indoorEnabled = enabled;
        return true;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnPolylineClickListener(OnPolylineClickListener listener) {
        polylineClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** The map has nothing to render, so the callback is posted to run once on the main looper. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        handler.removeCallbacks(loaded);
        if (callback != null) handler.post(loaded);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void remove(Object mapObject) {
        if (mapObject == infoWindowMarker) hideInfoWindow(infoWindowMarker);
        markers.remove(mapObject);
        polylines.remove(mapObject);
        polygons.remove(mapObject);
    }

    /** The adapter's window, else its contents, else a default window with the title; none without any. */
    @Override
    public void showInfoWindow(Marker marker) {
        if (!markers.contains(marker)) return;
        hideInfoWindow(infoWindowMarker);
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            // A contents view becomes the whole window here, where the Maps SDK puts it inside its
            // default window frame.
            if (window == null) window = infoWindowAdapter.getInfoContents(marker);
        }
        // The default window here holds only the title; the Maps SDK's default window also shows
        // the snippet below it.
        if (window == null && marker.getTitle() != null) {
            TextView title = new TextView(context);
            title.setText(marker.getTitle());
            window = title;
        }
        if (window == null) return;
        if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
        Point anchor = getProjection().toScreenLocation(marker.getPosition());
        window.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        // The margins are fixed when the window opens, so later camera moves and pans leave it in
        // place, whereas the Maps SDK keeps the window over its marker.
        params.leftMargin = anchor.x - window.getMeasuredWidth() / 2;
        params.topMargin = anchor.y - Math.round(iconSize(marker)[1] * marker.getAnchorV()) - window.getMeasuredHeight();
        // The window is added as a live child view, so its own clicks and later changes reach the
        // screen; the Maps SDK instead draws it once as an image.
        view.addView(window, params);
        infoWindowMarker = marker;
        infoWindowView = window;
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        view.removeView(infoWindowView);
        infoWindowMarker = null;
        infoWindowView = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    private int[] iconSize(Marker marker) {
        BitmapDescriptor icon = marker.getIcon();
        Bitmap bitmap = icon == null ? null : icon.getBitmap();
        if (bitmap != null) return new int[]{bitmap.getWidth(), bitmap.getHeight()};
        if (icon != null && icon.getResourceId() != 0) {
            try {
                Drawable drawable = context.getDrawable(icon.getResourceId());
                if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                    return new int[]{drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()};
                }
            } catch (Resources.NotFoundException ignored) {
                // fall back to the default marker size
            }
        }
        int size = Math.round(32 * density());
        return new int[]{size, size};
    }

    private void tap(float x, float y) {
        Projection projection = getProjection();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point point = projection.toScreenLocation(marker.getPosition());
            int[] size = iconSize(marker);
            float left = point.x - marker.getAnchorU() * size[0];
            float top = point.y - marker.getAnchorV() * size[1];
            if (x >= left && x <= left + size[0] && y >= top && y <= top + size[1]) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                    showInfoWindow(marker);
                }
                return;
            }
        }
        float tolerance = 24 * density();
        for (int i = polylines.size() - 1; i >= 0; i--) {
            Polyline polyline = polylines.get(i);
            if (polyline.isClickable() && near(projection, polyline.getPoints(), x, y,
                    Math.max(tolerance, polyline.getWidth() / 2))) {
                if (polylineClickListener != null) polylineClickListener.onPolylineClick(polyline);
                return;
            }
        }
        // Polygons are never hit-tested, so a tap inside a clickable polygon reports a map click
        // here, where the Maps SDK would call its polygon click listener.
        hideInfoWindow(infoWindowMarker);
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private static boolean near(Projection projection, List<LatLng> points, float x, float y, float tolerance) {
        Point previous = null;
        for (LatLng latLng : points) {
            Point point = projection.toScreenLocation(latLng);
            if (previous != null) {
                float dx = point.x - previous.x;
                float dy = point.y - previous.y;
                float length2 = dx * dx + dy * dy;
                float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - previous.x) * dx + (y - previous.y) * dy) / length2));
                if (Math.hypot(previous.x + t * dx - x, previous.y + t * dy - y) <= tolerance) return true;
            }
            previous = point;
        }
        return false;
    }

    private void longPress(float x, float y) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(getProjection().fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /**
     * Pans never consult the UI settings, so drags move the camera even where the Maps SDK would
     * have scroll gestures turned off.
     */
    private void pan(float dx, float dy) {
        int[] area = paddedArea();
        Point centre = new Point(Math.round(area[0] + area[2] / 2f + dx), Math.round(area[1] + area[3] / 2f + dy));
        setCamera(CameraPosition.builder(camera).target(getProjection().fromScreenLocation(centre)).build());
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    private void updateMyLocationButton() {
        boolean show = myLocationEnabled && uiSettings.isMyLocationButtonEnabled();
        if (show && myLocationButton == null) {
            myLocationButton = new ImageButton(context);
            myLocationButton.setImageResource(android.R.drawable.ic_menu_mylocation);
            myLocationButton.setContentDescription("My Location");
            myLocationButton.setOnClickListener(v -> myLocationButtonClicked());
            view.addView(myLocationButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        if (myLocationButton != null) myLocationButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Unless the listener consumes the click, the camera moves to the newest known location. */
    private void myLocationButtonClicked() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
            }
        } catch (SecurityException e) {
            return;
        }
        if (newest != null) {
            animateCamera(CameraUpdateFactory.newLatLng(new LatLng(newest.getLatitude(), newest.getLongitude())));
        }
    }

    /** The map's view: a plain FrameLayout turning touches into map taps, long presses and pans. */
    private final class MapSurface extends FrameLayout {
        private final GestureDetector gestures;

        MapSurface(Context context) {
            super(context);
            // Only single taps, long presses and one-finger drags are handled; pinch zoom,
            // rotation, tilt and double-tap zoom of the Maps SDK do nothing here, and a double tap
            // arrives as two taps.
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tap(e.getX(), e.getY());
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    longPress(e.getX(), e.getY());
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    pan(dx, dy);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event);
        }
    }
}
