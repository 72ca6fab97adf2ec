/*
 * Holds one step of a plan's step list as an immutable base class. The type, instruction and extra
 * detail are fixed in the constructor. Subclasses supply only the indicator drawable.
 */
package com.fensanix.features.journeyplanner.ui.legacy;

import android.text.SpannableString;

/** One step of a plan: its kind, its instruction text and a line of extra detail (time or duration). */
public abstract class PlanStep {

	/**
	 * Final fields, so a step never changes after it is built.
	 */
	private final PlanStepType type;
	private final SpannableString instruction;
	private final String additionalInformation;

	public PlanStep(PlanStepType type, SpannableString instruction, String additionalInformation) {
		this.type = type;
		this.instruction = instruction;
		this.additionalInformation = additionalInformation;
	}

	public PlanStepType getType() {
		return type;
	}

	public SpannableString getInstruction() {
		return instruction;
	}

	public String getAdditionalInformation() {
		return additionalInformation;
	}

	/** The drawable shown beside the step, or -1 for none. */
	public abstract int getIndicator();
}
