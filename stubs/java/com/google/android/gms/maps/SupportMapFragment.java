// Stand-in for Google Play services maps (not the real library): an androidx Fragment whose view
// is the GoogleMap stand-in's plain FrameLayout; getMapAsync hands its one GoogleMap to each
// callback on the main looper once the fragment has its view.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private static final String MAP_OPTIONS = "MapOptions";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(MAP_OPTIONS, options);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GoogleMapOptions options = null;
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.setClassLoader(GoogleMapOptions.class.getClassLoader());
            options = arguments.getParcelable(MAP_OPTIONS);
        }
        map = new GoogleMap(requireContext(), options);
        return map.view();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.post(this::deliver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        callbacks.add(callback);
        if (map != null) handler.post(this::deliver);
    }

    private void deliver() {
        if (map == null) return;
        List<OnMapReadyCallback> ready = new ArrayList<>(callbacks);
        callbacks.clear();
        for (OnMapReadyCallback callback : ready) {
            callback.onMapReady(map);
        }
    }

    /** Called by the app (framework MapHelper): the activity the fragment is attached to. */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
