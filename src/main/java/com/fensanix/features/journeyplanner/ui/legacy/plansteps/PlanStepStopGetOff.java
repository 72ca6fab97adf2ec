/*
 * Describes getting off a vehicle. It keeps the alighting point and the line being left, and,
 * unlike the other steps, it supplies no indicator drawable.
 */
package com.fensanix.features.journeyplanner.ui.legacy.plansteps;

import android.text.SpannableString;

import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.features.lines.api.Line;
import com.google.android.gms.maps.model.LatLng;

public class PlanStepStopGetOff extends PlanStep {

	private LatLng location;
	private Line line;

	public PlanStepStopGetOff(SpannableString instruction, LatLng location, String additionalInformation, Line line) {
		super(PlanStepType.StopGetOff, instruction, additionalInformation);
		this.location = location;
		this.line = line;
	}

	public Line getLine() {
		return line;
	}

	public LatLng getLocation() {
		return location;
	}

	@Override
	public int getIndicator() {
		// Returns -1 in place of a drawable id to mark that this step has no indicator icon;
		// generated Android resource ids are never negative, so -1 cannot match a real drawable.
		return -1;
	}
}
