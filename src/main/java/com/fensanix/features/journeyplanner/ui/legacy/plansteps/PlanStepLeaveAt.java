/*
 * Represents the first step of a plan. It wraps a plain instruction string for the base step,
 * keeps the start point's coordinates, and supplies the start marker drawable as its indicator.
 */
package com.fensanix.features.journeyplanner.ui.legacy.plansteps;

import android.text.SpannableString;

import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.moose.R;
import com.google.android.gms.maps.model.LatLng;

public class PlanStepLeaveAt extends PlanStep
{
	private LatLng location;

	public PlanStepLeaveAt(LatLng location, String additionalInformation, String instruction) {
		// The plain instruction text is wrapped with no spans, matching how the destination step
		// builds its text.
		super(PlanStepType.LeaveAt, new SpannableString(instruction), additionalInformation);
		this.location = location;
	}

	@Override
	public int getIndicator() {
		return R.drawable.ic_jp_start;
	}

	public LatLng getLocation() {
		return location;
	}
}
