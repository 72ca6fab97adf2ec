/*
 * The step kinds a PlanStep can have.
 */
package com.fensanix.features.journeyplanner.ui.legacy;

/** The kinds of step in a plan, in the order they can appear. */
public enum PlanStepType {
	LeaveAt, Walk, StopBoard, StopGetOff, Destination
}
