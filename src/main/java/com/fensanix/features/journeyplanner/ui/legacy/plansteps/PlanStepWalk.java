/*
 * Describes a walking leg. It wraps the plain instruction in an unstyled SpannableString and keeps
 * the walked path, its distance and a pace count, with the walk icon as its indicator.
 */
package com.fensanix.features.journeyplanner.ui.legacy.plansteps;

import android.text.SpannableString;

import com.fensanix.features.journeyplanner.ui.legacy.PlanStep;
import com.fensanix.features.journeyplanner.ui.legacy.PlanStepType;
import com.fensanix.moose.R;

import java.util.List;

import net.callumtaylor.geojson.LngLatAlt;

public class PlanStepWalk extends PlanStep {

	private List<LngLatAlt> path;
	private int distance;
	private int paces;

	/**
	 * Unlike the stop-board step, this constructor stores the path without reading it, so an empty
	 * list is accepted here and the step has no location of its own.
	 */
	public PlanStepWalk(String instruction, List<LngLatAlt> path, int distance, String additionalInformation, int paces) {
		super(PlanStepType.Walk, new SpannableString(instruction), additionalInformation);
		this.path = path;
		this.distance = distance;
		this.paces = paces;
	}

	public int getPaces() {
		return paces;
	}

	public List<LngLatAlt> getPath() {
		return path;
	}

	public int getDistance() {
		return distance;
	}

	@Override
	public int getIndicator() {
		return R.drawable.ic_jp_walk;
	}
}
