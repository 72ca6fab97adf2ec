/*
 * Turns a journey Plan into an ordered list of PlanStep display items and builds the text that
 * goes with them. convertToPlanSteps walks the legs in order. It emits a leave-at step from the
 * first leg, one walk step per walk leg, board and get-off steps for each bus or tram leg, and a
 * destination step from the last leg; a leg of any other mode adds nothing. Missing data is
 * rejected with IllegalArgumentException rather than skipped. The private helpers format times as
 * HH:mm and bold parts of localized instructions, and getDebugInformation turns finished steps and
 * a response URL into feedback text.
 */
package com.fensanix.features.journeyplanner.ui.legacy;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.fensanix.api.Stop;
import com.fensanix.features.journeyplanner.api.Leg;
import com.fensanix.features.journeyplanner.api.Plan;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepDestination;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepLeaveAt;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopBoard;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepStopGetOff;
import com.fensanix.features.journeyplanner.ui.legacy.plansteps.PlanStepWalk;
import com.fensanix.framework.util.DateTimeExtKt;
import com.fensanix.framework.util.GeoJsonExtKt;
import com.fensanix.moose.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.callumtaylor.geojson.LngLatAlt;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;

public final class PlanUtils {

	/**
	 * Mode strings compared with Leg.getMode; they also serve as switch labels for the mode of the
	 * leg after a walk.
	 */
	public static final String BUS = "bus";
	public static final String WALK = "walk";
	public static final String TRAM = "tram";

	private PlanUtils() {
	}

	/**
	 * Needs at least one leg, and each used path needs coordinates; an empty leg list makes
	 * planLegs.get(0) throw IndexOutOfBoundsException before any validation message.
	 */
	public static List<PlanStep> convertToPlanSteps(Context context, Plan plan) {

		List<PlanStep> planSteps = new ArrayList<>();
		List<Leg> planLegs = plan.getLegs();

		// leave at step
		Leg firstLeg = planLegs.get(0);
		if (firstLeg.getDepartureDateTime() == null) {
			throw new IllegalArgumentException("Departure time of plan is null");
		}
		// The leave-at step is pinned to the first coordinate of the first leg's path, whatever
		// that leg's mode.
		PlanStepLeaveAt leaveAt = new PlanStepLeaveAt(
				GeoJsonExtKt.asLatLng(firstLeg.getPath().getCoordinates().get(0)),
				formatDate(firstLeg.getDepartureDateTime()),
				context.getString(R.string.journey_planner_plan_leave_at)
		);
		planSteps.add(leaveAt);

		for (int legIndex = 0; legIndex < planLegs.size(); legIndex++) {

			Leg leg = planLegs.get(legIndex);

			// The instruction for a walk depends on what follows it: walk then tram gives
			// walk_to_tram_stop, walk as the final leg gives walk_to_destination, and walk then
			// another walk gives walk_to_stop.
			if (leg.getMode().equals(WALK)) {
				boolean isLastLeg = legIndex == planLegs.size() - 1;
				Leg nextLeg = isLastLeg ? null : planLegs.get(legIndex + 1);
				int instructionResId;

				if (isLastLeg) {
					instructionResId = R.string.journey_planner_plan_walk_to_destination;
				} else {
					switch (nextLeg.getMode()) {
						case BUS:
							instructionResId = R.string.journey_planner_plan_walk_to_bus_stop;
							break;
						case TRAM:
							instructionResId = R.string.journey_planner_plan_walk_to_tram_stop;
							break;
						default:
							instructionResId = R.string.journey_planner_plan_walk_to_stop;
							break;
					}
				}

				if (leg.getDepartureDateTime() == null) {
					throw new IllegalArgumentException("Departure time of plan leg is null");
				}

				// Distance arrives as a string and must parse as an int or NumberFormatException
				// escapes. Duration comes from getLegDuration, which gives 0 when the arrival time
				// is missing, because only departure is checked above.
				PlanStepWalk walk = new PlanStepWalk(context.getString(instructionResId),
						leg.getPath().getCoordinates(),
						Integer.parseInt(leg.getDistance()),
						DateTimeExtKt.asDurationDisplay(getLegDuration(leg)),
						leg.getPaces());
				planSteps.add(walk);

			} else if (leg.getMode().equals(BUS) || leg.getMode().equals(TRAM)) {
				// The coordinates are looped over only to tell first from last. Index 0 yields a
				// board step, the last index yields a get-off step, and middle indices add
				// nothing. A one-point path is only "last", so it gets a get-off step and no board
				// step. An empty path adds no steps and skips every check below.
				for (int coordinateIndex = 0; coordinateIndex < leg.getPath().getCoordinates().size(); coordinateIndex++) {
					boolean isLastLegOfATrip = coordinateIndex == (leg.getPath().getCoordinates().size() - 1);

					// These checks sit inside the loop, so they repeat for each coordinate but
					// stop the conversion at the first one that fails.
					if (leg.getLine() == null) {
						throw new IllegalArgumentException("Transport leg does not have attached line");
					}

					if (leg.getStops() == null || leg.getStops().isEmpty()) {
						throw new IllegalArgumentException("Transport leg has no stops");
					}

					if (isLastLegOfATrip) {
						if (leg.getArrivalDateTime() == null) {
							throw new IllegalArgumentException("Arrival time of last plan leg is null");
						}
						// Get-off needs two stops, but boarding reads only the first. The get-off
						// name is the last stop's common name.
						if (leg.getStops().size() < 2) {
							throw new IllegalArgumentException("Less than two stops in transport leg");
						}
						String getOffStopName = leg.getStops()
								.get(leg.getStops().size() - 1).getCommonName();
						PlanStepStopGetOff getOff = new PlanStepStopGetOff(getGetOffInstruction(context, getOffStopName),
								GeoJsonExtKt.asLatLng(leg.getPath().getCoordinates().get(coordinateIndex)),
								formatDate(leg.getArrivalDateTime()),
								leg.getLine());
						planSteps.add(getOff);
					} else if (coordinateIndex == 0) { // Only show board instruction for the first coordinate in a leg
						if (leg.getDepartureDateTime() == null) {
							throw new IllegalArgumentException("Departure time of plan leg is null");
						}
						Stop boardStop = leg.getStops().get(0);
						// The board step carries the whole path, the boarding stop, the line and
						// the parsed leg distance, so it holds the detail for the ride.
						PlanStepStopBoard board = new PlanStepStopBoard(getBoardInstruction(context,
								leg.getLine().getTitle(),
								boardStop.getCommonName()),
								leg.getPath().getCoordinates(),
								formatDate(leg.getDepartureDateTime()),
								boardStop,
								leg.getLine(),
								Integer.parseInt(leg.getDistance())
						);
						planSteps.add(board);
					}
				}
			}
		}

		// arrive at step
		Leg lastLeg = planLegs.get(planLegs.size() - 1);
		if (lastLeg.getArrivalDateTime() == null) {
			throw new IllegalArgumentException("Arrival time of last plan leg is null");
		}
		List<LngLatAlt> lastLegGeoJson = lastLeg.getPath().getCoordinates();
		// The destination point is the last coordinate of the last leg's path, whether that leg is
		// a walk or a ride.
		PlanStepDestination arrive = new PlanStepDestination(
				GeoJsonExtKt.asLatLng(lastLegGeoJson.get(lastLegGeoJson.size() - 1)),
				formatDate(lastLeg.getArrivalDateTime()),
				context.getString(R.string.journey_planner_plan_arrive_at));
		planSteps.add(arrive);

		return planSteps;
	}

	/**
	 * Prints 24-hour hours and minutes in the default time zone; 9:05 pm becomes "21:05".
	 */
	private static String formatDate(Date date) {
		DateTime dateTime = new DateTime(date);
		return DateTimeFormat.forPattern("HH:mm").print(dateTime);
	}

	/**
	 * Bolds the first place the stop name occurs in the localized sentence, covering exactly the
	 * name's characters.
	 */
	private static SpannableString getGetOffInstruction(Context context, String getOffStopName) {
		SpannableString getOffText = new SpannableString(context.getResources().getString(R.string.journey_planner_plan_get_off_bus, getOffStopName));
		int getOffTextPos = getOffText.toString().indexOf(getOffStopName);
		getOffText.setSpan(new StyleSpan(Typeface.BOLD), getOffTextPos, getOffTextPos + getOffStopName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return getOffText;
	}

	/**
	 * Each name is found by its first occurrence. If the stop name also appears earlier in the
	 * text, for example inside the line title, the earlier match is the one bolded.
	 */
	private static SpannableString getBoardInstruction(Context context, String lineName, String boardStopName) {
		SpannableString boardText = new SpannableString(context.getResources().getString(R.string.journey_planner_plan_board_bus, lineName, boardStopName));
		int boardLineNamePos = boardText.toString().indexOf(lineName);
		boardText.setSpan(new StyleSpan(Typeface.BOLD), boardLineNamePos, boardLineNamePos + lineName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		int boardStopNamePos = boardText.toString().indexOf(boardStopName);
		boardText.setSpan(new StyleSpan(Typeface.BOLD), boardStopNamePos, boardStopNamePos + boardStopName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return boardText;
	}

	/**
	 * Returns duration of leg in whole minutes, or 0 if either time is missing.
	 */
	private static int getLegDuration(Leg leg) {
		if (leg.getDepartureDateTime() == null || leg.getArrivalDateTime() == null) {
			return 0;
		}
		// Partial minutes are truncated, so 09:00:00 to 09:04:59 gives 4.
		return Minutes.minutesBetween(new DateTime(leg.getDepartureDateTime()), new DateTime(leg.getArrivalDateTime())).getMinutes();
	}

	/**
	 * Returns debugging information about a plan: its steps followed by the response URL with the
	 * access token and device id query parameters removed.
	 */
	public static String getDebugInformation(Context context, List<PlanStep> planSteps, String responseUrl) {
		StringBuilder sb = new StringBuilder();

		sb.append("\n\n");
		sb.append(context.getString(R.string.journey_planner_feedback_do_not_remove));
		sb.append("\n\n");

		// Each step becomes one line: instruction, two spaces, then additional information.
		for (PlanStep planStep : planSteps) {
			sb.append(planStep.getInstruction());
			sb.append("  ");
			sb.append(planStep.getAdditionalInformation());
			sb.append("\n");
		}

		Uri originalUri = Uri.parse(responseUrl);
		// Starts from the URL with no query and re-appends each kept name with its first value
		// only, since names come back distinct; "a=1&a=2&access_token=x" becomes "a=1".
		Uri cleanUri = originalUri.buildUpon().clearQuery().build();
		for (String queryParamName : originalUri.getQueryParameterNames()) {
			if (! "access_token".equals(queryParamName) && ! "deviceId".equals(queryParamName)) {
				cleanUri = cleanUri.buildUpon()
						.appendQueryParameter(queryParamName, originalUri.getQueryParameter(queryParamName))
						.build();
			}
		}

		sb.append("\n\n");
		sb.append(cleanUri.toString());

		return sb.toString();
	}

	/**
	 * Rounds up to whole minutes: 61 s gives ceil(1.017) = 2, 60 s gives 1, and 0 s gives 0.
	 */
	public static int convertSecondsToRoundUpMinutes(int seconds) {
		return Double.valueOf(Math.ceil(seconds / 60.0)).intValue();
	}
}
