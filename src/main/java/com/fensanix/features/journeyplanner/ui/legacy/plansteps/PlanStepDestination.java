/*
 * Represents the last step of a plan. It wraps a plain instruction string for the base step, keeps
 * the end point's coordinates, and supplies the end marker drawable as its indicator.
 */
package com.fensanix.features.journeyplanner.ui.legacy.plansteps;

import android.text.SpannableString;

import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.moose.R;
import com.google.android.gms.maps.model.LatLng;

public class PlanStepDestination extends PlanStep {
	private LatLng location;

	public PlanStepDestination(LatLng location, String additionalInformation, String instruction) {
		// The instruction arrives as plain text and is wrapped in a SpannableString with no spans,
		// so it carries no styling.
		super(PlanStepType.Destination, new SpannableString(instruction), additionalInformation);
		this.location = location;
	}

	@Override
	public int getIndicator() {
		return R.drawable.ic_jp_end;
	}

	public LatLng getLocation() {
		return location;
	}
}
