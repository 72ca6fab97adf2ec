/*
 * Holds one CO2 comparison item for the plan list. It is immutable: the ratio, the two text values
 * and the image are set once in the constructor and only read back. Nothing here checks that they
 * are in range.
 */
package com.fensanix.features.journeyplanner.ui.legacy.list;

/** A thing to compare a journey's CO2 with: how much of it one kg of CO2 gives, its texts and its image. */
public class EnvironmentInformationItem {

    private final float co2perKg;
    private final int textOne;
    private final int textOther;
    private final int image;

    public EnvironmentInformationItem(float co2perKg, int textOne, int textOther, int image) {
        this.co2perKg = co2perKg;
        this.textOne = textOne;
        this.textOther = textOther;
        this.image = image;
    }

    public float getCo2perKg() {
        return co2perKg;
    }

    public int getTextOne() {
        return textOne;
    }

    public int getTextOther() {
        return textOther;
    }

    public int getImage() {
        return image;
    }
}
