/*
 * Shows a journey plan on a Google map above a swipeable pager of step cards, and keeps map taps,
 * pager swipes and bus events pointing at the same step through selectedPlanStep. onViewCreated
 * loads the map through MapHelper. mapLoaded then wires the click listeners and the pager and
 * draws. Plan and selected-step events arrive over the Otto bus while the fragment is resumed.
 * drawPlan clears the map and both lookup tables, adds markers for non-walk steps and lines for
 * walk and boarding steps, then moves the camera to the selected step. Each drawing method returns
 * early while the map or the plan is missing, so a plan that arrives before the map only gets
 * stored.
 */
package com.fensanix.features.journeyplanner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fensanix.features.journeyplanner.ui.adapter.JourneyPlannerPlanMapAdapter;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepDestination;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepLeaveAt;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopBoard;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopGetOff;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepWalk;
import com.fensanix.framework.util.ContextExtKt;
import com.fensanix.framework.util.GeoJsonExtKt;
import com.fensanix.framework.util.MapUtils;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.view.CirclePageIndicator;
import com.fensanix.framework.view.OnPageChangeListenerWrapper;
import com.fensanix.framework.view.WrapContentHeightViewPager;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.fensanix.moose.util.IconHelper;
import com.fensanix.moose.util.MapHelper;
import com.fensanix.moose.util.ServicesUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.callumtaylor.geojson.LngLatAlt;

public class JourneyPlannerPlanMapFragment extends Fragment implements MapHelper.Listener {

    private static final String TAG = JourneyPlannerPlanMapFragment.class.getSimpleName();

    private WrapContentHeightViewPager pager;
    private CirclePageIndicator indicators;
    private SupportMapFragment mapFragment;
    @Inject
    public MapHelper mapHelper;
    /**
     * Maps each marker on screen to its plan-step index. It is rebuilt on every drawPlan so that
     * click lookups match the markers currently shown.
     */
    private final Map<Marker, Integer> markerMap = new HashMap<>();
    /**
     * Only walk polylines are entered here; boarding lines are drawn without an entry.
     */
    private final Map<Polyline, Integer> polylineMap = new HashMap<>();
    private JourneyPlannerPlanMapAdapter adapter;
    private List<PlanStep> planSteps;
    /**
     * Index into planSteps shared by markers, the pager and the camera. It starts at 0, so the
     * first step is selected until something changes it.
     */
    private int selectedPlanStep = 0;

    @Inject
    public Bus ottoBus;


    private FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public static JourneyPlannerPlanMapFragment newInstance() {
        return new JourneyPlannerPlanMapFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MooseModuleProviderKt.mooseComponent(context).journeyPlannerComponent().inject(this);
        // Created here so the adapter exists before setUpViewPager attaches it and before any
        // onPlan event feeds it.
        adapter = new JourneyPlannerPlanMapAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_plan_map, container, false);
        pager = view.findViewById(R.id.pager);
        indicators = view.findViewById(R.id.indicators);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapFragment = MapUtils.initialiseMapFragment(this, R.id.map);
        // Calls loadMap, and so the later mapLoaded callback, only when servicesConnected returns
        // true.
        if (ServicesUtils.servicesConnected(getLifecycleActivity(), null, view, mapFragment != null ? mapFragment.getView() : null)) {
            mapHelper.loadMap(getLifecycleActivity(), mapFragment, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ottoBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the map helper's state once the fragment is destroyed.
        mapHelper.clear();
    }

    private void setupMap() {
        if (mapHelper.getMap() == null) {
            return;
        }

        // A marker tap selects its step, moves the pager to it and redraws. Returning true
        // consumes the tap, so the map's default marker behaviour does not run.
        mapHelper.getMap().setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                selectedPlanStep = markerMap.get(marker);
                pager.setCurrentItem(selectedPlanStep);
                drawPlan();
                return true;
            }
        });

        mapHelper.getMap().setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
            @Override
            public void onPolylineClick(Polyline polyline) {
                // Returns without changing the selection for any polyline that has no entry in
                // polylineMap.
                Integer step = polylineMap.get(polyline);
                if (step == null) {
                    return;
                }
                selectedPlanStep = step;
                pager.setCurrentItem(selectedPlanStep);
                drawPlan();
            }
        });
    }

    @Override
    public void mapLoaded(GoogleMap map) {
        // Skips setup when the helper has no map or the fragment is not ready.
        if (mapHelper.getMap() == null || !ContextExtKt.isReady(JourneyPlannerPlanMapFragment.this)) {
            return;
        }
        setupMap();
        setUpViewPager();
        // Restores the stored selection before the first draw, so a step chosen before the map
        // loaded is kept.
        pager.setCurrentItem(selectedPlanStep);
        drawPlan();
    }

    private void setUpViewPager() {
        pager.setAdapter(adapter);
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mapHelper.getMap() != null) {
                    // Pads the bottom of the map by the pager plus indicator height, so camera
                    // moves centre and fit within the part of the map left visible above the
                    // pager. This runs on every global layout pass, so the padding follows changes
                    // in the pager's height.
                    int bottomBuffer = pager.getHeight() + indicators.getHeight();
                    mapHelper.getMap().setPadding(0, 0, 0, bottomBuffer);
                }
            }
        });
        // Keeps two pages on each side of the current page built.
        pager.setOffscreenPageLimit(2);
        pager.setClipToPadding(false);
        pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.journey_planner_plan_map_pager_adjustment));
        indicators.setViewPager(pager);
        indicators.setOnPageChangeListener(new OnPageChangeListenerWrapper() {
            @Override
            public void onPageSelected(int position) {
                // A page at index planSteps.size(), one past the last step, leaves the selection
                // unchanged. For example, with 4 steps, page 4 is ignored, which keeps
                // animateCamera from indexing past the list.
                if (planSteps != null && position == planSteps.size()) {
                    return;
                }
                selectedPlanStep = position;
                drawPlan();
            }
        });

    }

    private void drawPlan() {
        if (mapHelper.getMap() == null || planSteps == null) {
            return;
        }
        // Clearing the map removes every marker and polyline. The two lookup tables are cleared
        // with it so they hold no stale keys.
        mapHelper.getMap().clear();
        markerMap.clear();
        polylineMap.clear();
        addMarkers();
        drawLines();
        animateCamera();
    }

    private void addMarkers() {
        if (mapHelper.getMap() == null || planSteps == null) {
            return;
        }
        for (PlanStep planStep : planSteps) {

            if (planStep.getType() == PlanStepType.Walk) {
                continue;
            }

            // indexOf returns the first element equal to this step, so two equal steps would share
            // one index.
            int index = planSteps.indexOf(planStep);

            Marker marker;
            LatLng latLng;
            boolean isSelected = selectedPlanStep == index;
            // LeaveAt and Destination markers use this theme colour. Boarding and alighting
            // markers replace it with their line's colour.
            int backgroundColour = ResourceExtKt.resolveColor(R.attr.text_base1_primary, getContext());

            if (planStep.getType() == PlanStepType.StopBoard) {
                PlanStepStopBoard step = (PlanStepStopBoard) planStep;
                backgroundColour = step.getLine().getPolyLineBackgroundColour(getContext());
                latLng = step.getLocation();
            } else if (planStep.getType() == PlanStepType.StopGetOff){
                PlanStepStopGetOff stepStopGetOff = (PlanStepStopGetOff) planStep;
                backgroundColour = stepStopGetOff.getLine().getPolyLineBackgroundColour(getContext());
                latLng = stepStopGetOff.getLocation();
            } else if (planStep.getType() == PlanStepType.LeaveAt) {
                latLng = ((PlanStepLeaveAt) planStep).getLocation();
            } else {
                latLng = ((PlanStepDestination) planStep).getLocation();
            }

            // Anchor (0.5, 0.5) centres the icon on the step's location.
            marker = mapHelper.getMap().addMarker(new MarkerOptions()
                    .position(latLng)
                    .anchor(0.5f, 0.5f)
                    .icon(IconHelper.getJourneyPlanIconForMap(getLifecycleActivity(), isSelected, backgroundColour)));

            markerMap.put(marker, index);
         }
    }

    private void drawLines() {
        if (mapHelper.getMap() == null || planSteps == null) {
            return;
        }
        for (int i = 0; i < planSteps.size(); i++) {
            PlanStep planStep = planSteps.get(i);

            // LeaveAt and Destination steps have no path. StopGetOff passes this check but matches
            // neither branch below, so it draws nothing.
            if (planStep.getType() == PlanStepType.LeaveAt || planStep.getType() == PlanStepType.Destination) {
                continue;
            }

            int index = planSteps.indexOf(planStep);
            PolylineOptions polylineOptions = new PolylineOptions();

            if (planStep.getType() == PlanStepType.Walk) {
                // A walk line is tertiary text colour by default and switches to the accent colour
                // when it is the selected step.
                polylineOptions.color(ResourceExtKt.resolveColor(R.attr.text_base1_tertiary, getContext()));
                if (selectedPlanStep == index) {
                    polylineOptions.color(ResourceExtKt.resolveInt(R.attr.accent_primary, getContext()));
                }
                for (LngLatAlt path : ((PlanStepWalk) planStep).getPath()) {
                    polylineOptions.add(GeoJsonExtKt.asLatLng(path));
                }
                Polyline polyline = mapHelper.getMap().addPolyline(polylineOptions);
                // Only walk lines are clickable and recorded, so only they can change the
                // selection by tap.
                polyline.setClickable(true);
                polylineMap.put(polyline, index);
            } else if (planStep.getType() == PlanStepType.StopBoard) {
                PlanStepStopBoard step = (PlanStepStopBoard) planStep;
                polylineOptions.color(step.getLine().getPolyLineBackgroundColour(getContext()));
                for (LngLatAlt path : step.getPath()) {
                    polylineOptions.add(GeoJsonExtKt.asLatLng(path));
                }
                mapHelper.getMap().addPolyline(polylineOptions);
            }

        }
    }

    private void animateCamera() {
        if (mapHelper.getMap() == null || planSteps == null) {
            return;
        }
        // selectedPlanStep must be a valid index into planSteps here.
        PlanStep planStep = planSteps.get(selectedPlanStep);
        if (planStep.getType() == PlanStepType.Walk) {
            PlanStepWalk step = (PlanStepWalk) planStep;
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LngLatAlt path : step.getPath()) {
                builder.include(GeoJsonExtKt.asLatLng(path));
            }

            // Fits the whole walk path on screen, with 100 pixels of padding on top of the map
            // padding.
            mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        } else {
            LatLng center = null;
            switch (planStep.getType()) {
                case LeaveAt:
                    center = ((PlanStepLeaveAt) planStep).getLocation();
                    break;
                case Destination:
                    center = ((PlanStepDestination) planStep).getLocation();
                    break;
                case StopBoard:
                    center = (((PlanStepStopBoard) planStep).getLocation());
                    break;
                case StopGetOff:
                    center = (((PlanStepStopGetOff) planStep).getLocation());
                    break;
            }

            if (center != null) {
                // A single-point step is centred at a fixed zoom of 16.
                mapHelper.getMap().animateCamera(CameraUpdateFactory.newLatLngZoom(center, 16.0f));
            }
        }
    }

    @Subscribe
    public void onPlan(ArrayList<PlanStep> planSteps) {
        // Stores the steps, refreshes the pager cards and draws at once if the map has already
        // loaded.
        this.planSteps = planSteps;
        adapter.setPlanSteps(planSteps);
        drawPlan();
    }

    @Subscribe
    public void onPlanStep(Integer position) {
        // The bus can select a step from outside the fragment, for example from the list view. The
        // pager and the map follow that selection.
        selectedPlanStep = position;
        pager.setCurrentItem(selectedPlanStep);
        drawPlan();
    }

    @Subscribe
    public void onResponseLink(String responseLink) {
        // The link is only passed to the pager adapter; the map itself is not redrawn.
        adapter.setResponseLink(responseLink);
    }
}
