/*
 * Eight compass directions with their angles, and the rounding of any angle to the nearest one.
 */
package com.fensanix.api

/** The direction a stop faces. */
enum class Bearing(val degree: Float) {
    /**
     * NotSet is ninth, so getBearing's index of 0 to 7 never picks it. For 350°: (350 + 22.5) / 45
     * = 8.3, and 8 % 8 = 0 gives N.
     */
    N(0f), NE(45f), E(90f), SE(135f), S(180f), SW(225f), W(270f), NW(315f), NotSet(0f);

    companion object {
        /** The nearest of the eight directions to [degrees]. */
        @JvmStatic
        fun getBearing(degrees: Float): Bearing = values()[(((degrees % 360f + 360f) % 360f + 22.5f) / 45f).toInt() % 8]
    }
}
