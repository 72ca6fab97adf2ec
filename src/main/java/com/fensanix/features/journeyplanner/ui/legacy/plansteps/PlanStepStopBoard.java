/*
 * Describes boarding a tram or bus at a stop. It holds the stop, the line, a distance and the
 * GeoJSON path of the ride. Its location is taken from the first point of that path, and the
 * stop's type chooses between a tram and a bus indicator.
 */
package com.fensanix.features.journeyplanner.ui.legacy.plansteps;

import android.text.SpannableString;

import com.fensanix.api.Stop;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.features.lines.api.Line;
import com.fensanix.framework.util.GeoJsonExtKt;
import com.fensanix.moose.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import net.callumtaylor.geojson.LngLatAlt;

public class PlanStepStopBoard extends PlanStep {

	private Stop stop;
	private int distance;
	private Line line;

	private LngLatAlt location;
	private List<LngLatAlt> path;

	public PlanStepStopBoard(SpannableString instruction, List<LngLatAlt> path, String additionalInformation, Stop stop, Line line, int distance) {
		super(PlanStepType.StopBoard, instruction, additionalInformation);
		// The path must be non-null and hold at least one point, since the location is read from
		// it here; an empty list fails at construction.
		this.location = path.get(0);
		this.path = path;
		this.stop = stop;
		this.line = line;
		this.distance = distance;
	}

	public Stop getStop() {
		return stop;
	}

	public Line getLine() {
		return line;
	}

	public int getDistance() {
		return distance;
	}

	public LatLng getLocation() {
		// The stored GeoJSON point is converted to a Maps LatLng through the shared extension
		// helper on every call rather than once.
		return GeoJsonExtKt.asLatLng(location);
	}

	@Override
	public int getIndicator() {
		// Only an exact, case-sensitive "tram" picks the tram icon, and any other type, including
		// null, gets the bus icon; the stop itself must be non-null.
		if ("tram".equals(stop.getStopType())) {
			return R.drawable.ic_jp_tram_filled;
		} else {
			return R.drawable.ic_jp_bus_filled;
		}
	}

	public List<LngLatAlt> getPath() {
		return path;
	}
}
