/*
 * Builds a sentence comparing the CO2 of a travelled distance with a count of an everyday item.
 * getRandomItem picks one item uniformly from a fixed list. getEnvironmentText turns metres into
 * an emissions figure, turns that into a count of the chosen item, and bolds the text from that
 * count to the end.
 */
package com.fensanix.features.journeyplanner.ui.legacy.list;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.fensanix.moose.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public final class EnvironmentInformationUtils {
    /**
     * Emission units per kilometre. The total is later divided by 1000 before an item's per-kg
     * factor is applied.
     */
    private static final int EMISSIONS_PER_KM = 166;
    /**
     * Each item holds an amount per kg of emissions, a singular and a plural string resource, and
     * a drawable.
     */
    private static final List<EnvironmentInformationItem> ITEMS = new ArrayList<EnvironmentInformationItem>() {{
        add(new EnvironmentInformationItem(282f, R.string.journey_planner_co2_impact_lightbulb_one, R.string.journey_planner_co2_impact_lightbulb_other, R.drawable.co2_lightbulb));
        add(new EnvironmentInformationItem(36.5f, R.string.journey_planner_co2_impact_fridge_one, R.string.journey_planner_co2_impact_fridge_other, R.drawable.co2_fridge));
        add(new EnvironmentInformationItem(4237f, R.string.journey_planner_co2_impact_mobile_one, R.string.journey_planner_co2_impact_mobile_other, R.drawable.co2_phone_charge));
        add(new EnvironmentInformationItem(104f, R.string.journey_planner_co2_impact_tv_one, R.string.journey_planner_co2_impact_tv_other, R.drawable.co2_tv));
        add(new EnvironmentInformationItem(424f, R.string.journey_planner_co2_impact_tea_one, R.string.journey_planner_co2_impact_tea_other, R.drawable.co2_kettle_tea));
    }};

    private EnvironmentInformationUtils() {
    }

    public static EnvironmentInformationItem getRandomItem() {
        return ITEMS.get(new Random().nextInt(ITEMS.size()));
    }

    public static SpannableString getEnvironmentText(Context context, float distanceInMeters, EnvironmentInformationItem item) {
        // For 5000 m: 5 × 166 = 830. With the fridge item, 830 / 1000 × 36.5 = 30.295, which the
        // cast truncates to 30.
        float emissions = distanceInMeters / 1000 * EMISSIONS_PER_KM;
        int emissionsPerItem = (int) (emissions / 1000 * item.getCo2perKg());
        // A zero distance or a small factor would report zero items, so the count is raised to 1,
        // which also picks the singular resource.
        if (emissionsPerItem == 0) {
            emissionsPerItem = 1;
        }
        // The emissions figure is rounded to a whole number, using the US locale so the digits do
        // not vary with the device locale.
        String emissionString = String.format(Locale.US, "%.0f", emissions);
        String emissionsPerItemString = Integer.toString(emissionsPerItem);
        String environmentTextString = context.getString(
                R.string.journey_planner_co2_impact, emissionString,
                context.getResources().getString(emissionsPerItem == 1 ? item.getTextOne() : item.getTextOther(), emissionsPerItemString));

        SpannableString environmentImpactText = new SpannableString(environmentTextString);

        // lastIndexOf matters because the count's digits can also occur in the emissions figure,
        // e.g. 830 and 30. The last match is the count only when the resource places the count
        // after the emissions.
        int environmentImpactPositionStart = environmentTextString.lastIndexOf(emissionsPerItemString);
        int environmentImpactPositionEnd = environmentTextString.length();
        environmentImpactText.setSpan(new StyleSpan(Typeface.BOLD), environmentImpactPositionStart, environmentImpactPositionEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return environmentImpactText;
    }

}
