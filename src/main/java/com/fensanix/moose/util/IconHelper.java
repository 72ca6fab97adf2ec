package com.fensanix.moose.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import com.fensanix.api.Bearing;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.maps.android.ui.IconGenerator;

/**
 * Utility class that deal with the creation of showable icons in maps for the application.
 */
public final class IconHelper {


    /** The TAG. */
    private static final String TAG = "IconHelper";

    /**
     * The Constructor is private to avoid the creation of instances of this class.
     */
    private IconHelper() {
        // do nothing
    }

    /**
     * Get the icon from map markers to show the given stop into the map.
     * @param isSelected flag to know if stop is selected
     * @param isFavourite flag to know if stop is favorite
     * @param stopBearing the current stop bearing
     * @param isBusStop flag to know if stop is bus stop
     * @param stopType the stop type
     * @param orientation the map orientation
     */
    public static BitmapDescriptor getStopMapIcon(Context context,
                                                  boolean isBusStop,
                                                  boolean isSelected,
                                                  boolean isFavourite,
                                                  String stopType,
                                                  Bearing stopBearing,
                                                  float orientation) {

        // Depending on the orientation we have to rotate the bearing
        float degrees = 360 - orientation;
        // A NotSet bearing is passed through unrotated, so the default artwork without a direction
        // is chosen.
        if (stopBearing != Bearing.NotSet) {
            // Rotates the stop bearing by the inverse of the map orientation. Example: a bearing
            // of 90 on a map at orientation 90 gives 90 + 270 = 360, which wraps to 0.
            float bearingDegrees = stopBearing.getDegree() + degrees;
            // Only the upper end is wrapped. The result is in [0, 360) when the sum is not
            // negative.
            while (bearingDegrees >= 360) {
                bearingDegrees -= 360;
            }
            stopBearing = Bearing.getBearing(bearingDegrees);
        }

        // The icon comes from a packaged drawable resource id, not from a bitmap drawn here.
        return BitmapDescriptorFactory.fromResource(getStopMapIconDrawable(isFavourite, isSelected, stopBearing, isBusStop, stopType));
    }

    /**
     * Favourite takes precedence over bus stop. A stop that is neither gets a plain marker that
     * ignores bearing and stop type.
     */
    private static int getStopMapIconDrawable(boolean isFavourite,
                                              boolean isSelected,
                                              Bearing stopBearing,
                                              boolean isBusStop,
                                              String stopType) {
        if (isFavourite) {
            return getFavoriteBackgroundDrawable(isSelected, stopBearing);
        } else if (isBusStop) {
            return getStopBackgroundDrawable(isSelected, stopBearing, stopType);
        } else {
            return isSelected ? R.drawable.marker_green : R.drawable.marker_blue;
        }
    }

    /**
     * Green when selected, blue otherwise. NotSet, and any other bearing not listed, falls to the
     * default star with no direction.
     */
    private static int getFavoriteBackgroundDrawable(boolean isSelected, Bearing stopBearing) {
        switch (stopBearing) {
            case N:
                return isSelected ? R.drawable.star_green_n : R.drawable.star_blue_n;
            case NE:
                return isSelected ? R.drawable.star_green_ne : R.drawable.star_blue_ne;
            case E:
                return isSelected ? R.drawable.star_green_e : R.drawable.star_blue_e;
            case SE:
                return isSelected ? R.drawable.star_green_se : R.drawable.star_blue_se;
            case S:
                return isSelected ? R.drawable.star_green_s : R.drawable.star_blue_s;
            case SW:
                return isSelected ? R.drawable.star_green_sw : R.drawable.star_blue_sw;
            case W:
                return isSelected ? R.drawable.star_green_w : R.drawable.star_blue_w;
            case NW:
                return isSelected ? R.drawable.star_green_nw : R.drawable.star_blue_nw;
            default:
                return isSelected ? R.drawable.star_green : R.drawable.star_blue;
        }
    }

    /**
     * Only the exact, case-sensitive value "tram" picks the tram set. Null or any other type gets
     * the bus set, and the literal-first equals never throws on null.
     */
    private static int getStopBackgroundDrawable(boolean isSelected, Bearing stopBearing, String stopType) {
        if ("tram".equals(stopType)) {
            switch (stopBearing) {
                case N:
                    return isSelected ? R.drawable.tram_green_n : R.drawable.tram_blue_n;
                case NE:
                    return isSelected ? R.drawable.tram_green_ne : R.drawable.tram_blue_ne;
                case E:
                    return isSelected ? R.drawable.tram_green_e : R.drawable.tram_blue_e;
                case SE:
                    return isSelected ? R.drawable.tram_green_se : R.drawable.tram_blue_se;
                case S:
                    return isSelected ? R.drawable.tram_green_s : R.drawable.tram_blue_s;
                case SW:
                    return isSelected ? R.drawable.tram_green_sw : R.drawable.tram_blue_sw;
                case W:
                    return isSelected ? R.drawable.tram_green_w : R.drawable.tram_blue_w;
                case NW:
                    return isSelected ? R.drawable.tram_green_nw : R.drawable.tram_blue_nw;
                default:
                    return isSelected ? R.drawable.tram_green : R.drawable.tram_blue;
            }
        } else {
            switch (stopBearing) {
                case N:
                    return isSelected ? R.drawable.bus_green_n : R.drawable.bus_blue_n;
                case NE:
                    return isSelected ? R.drawable.bus_green_ne : R.drawable.bus_blue_ne;
                case E:
                    return isSelected ? R.drawable.bus_green_e : R.drawable.bus_blue_e;
                case SE:
                    return isSelected ? R.drawable.bus_green_se : R.drawable.bus_blue_se;
                case S:
                    return isSelected ? R.drawable.bus_green_s : R.drawable.bus_blue_s;
                case SW:
                    return isSelected ? R.drawable.bus_green_sw : R.drawable.bus_blue_sw;
                case W:
                    return isSelected ? R.drawable.bus_green_w : R.drawable.bus_blue_w;
                case NW:
                    return isSelected ? R.drawable.bus_green_nw : R.drawable.bus_blue_nw;
                default:
                    return isSelected ? R.drawable.bus_green : R.drawable.bus_blue;
            }
        }
    }

    /**
     * Creates a Bitmap of a ringed dot to be shown in a journey list.
     * @param context A context
     * @param backgroundColour The colour to paint the marker background
     * @return The Bitmap.
     */
    public static Bitmap getJourneyIconForList(Context context, @ColorInt int backgroundColour) {

        // This paint fills the outer circle, which shows as the coloured ring.
        Paint backgroundColourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundColourPaint.setColor(backgroundColour);

        // The dimension is used as the full width. The bitmap side is width / 2 * 2, so an odd
        // size loses a pixel: 25px gives radius 12 and a 24px bitmap.
        int windowWidth = context.getResources().getDimensionPixelSize(R.dimen.passenger_stop_icon_radius);

        int bubbleRadius = windowWidth / 2;
        @ColorInt int fillColour = ResourceExtKt.resolveColor(R.attr.base1_primary, context);

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColour);

        // The ring thickness is half the padding dimension. Example: radius 12 and padding 8 give
        // an inner radius of 8 and a 4px ring.
        int ringWidth = context.getResources().getDimensionPixelSize(R.dimen.marker_padding_journey_list) / 2;

        int windowSize = bubbleRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(windowSize, windowSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The background must be drawn before the fill. The other way round, the outer circle
        // would cover the inner one and hide the ring.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bubbleRadius, backgroundColourPaint);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bubbleRadius - ringWidth, fillPaint);

        return bitmap;
    }

    /**
     * Same drawing as the list icon, but with marker dimensions and the full padding, not half of
     * it, as the ring width.
     */
    private static Bitmap getCircleIcon(Context context, @ColorInt int backgroundColour) {
        Paint backgroundColourPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundColourPaint.setColor(backgroundColour);

        final int windowWidth = context.getResources().getDimensionPixelSize(R.dimen.marker_radius);

        final int bubbleRadius = windowWidth / 2;
        @ColorInt int fillColour = ResourceExtKt.resolveColor(R.attr.base1_primary, context);

        Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColour);

        final int ringWidth = context.getResources().getDimensionPixelSize(R.dimen.marker_padding);

        int windowSize = bubbleRadius * 2;
        Bitmap bitmap = Bitmap.createBitmap(windowSize, windowSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bubbleRadius, backgroundColourPaint);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bubbleRadius - ringWidth, fillPaint);
        return bitmap;
    }

    /**
     * Creates a BitmapDescriptor to be shown as a marker on the map.
     * @param context A context
     * @param selected Whether the marker is selected
     * @param backgroundColour The colour to paint the marker background
     * @param showFullIcon Whether to show the full stop icon instead of a dot
     * @param stopType The stop type
     * @return The BitmapDescriptor.
     */
    public static BitmapDescriptor getJourneyIconForMap(Context context, boolean selected, @ColorInt int backgroundColour, boolean showFullIcon, String stopType) {
        // The full icon is drawn as a non-favourite bus stop with no bearing at orientation 0, so
        // it yields the default tram or bus artwork for stopType.
        return showFullIcon ? getStopMapIcon(context, true, selected, false, stopType, Bearing.NotSet, 0) : getJourneyPlanIconForMap(context, selected, backgroundColour);
    }

    /**
     * Creates a BitmapDescriptor, of a dot, to be shown as a marker on the map.
     * @param context A context
     * @param selected Whether the marker is selected
     * @param backgroundColour The colour to paint the marker background
     * @return The BitmapDescriptor.
     */
    public static BitmapDescriptor getJourneyPlanIconForMap(Context context, boolean selected, @ColorInt int backgroundColour) {
        Bitmap bitmap = getCircleIcon(context, backgroundColour);
        // Selected markers shrink less. Example: a 48px circle becomes 32px when selected and 24px
        // otherwise.
        float factor = selected ? 1.5F : 2;
        int size = Math.round(bitmap.getWidth()/factor);
        bitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Creates a BitmapDescriptor from the given icon to be shown as a marker on the map.
     * @param context A context
     * @param resource ResId of the icon to create the map drawable.
     * @return The BitmapDescriptor.
     */
    public static BitmapDescriptor getJourneyPlannerIcon(Context context, @DrawableRes int resource) {
        // The drawable is loaded with no theme, so theme attributes in it are not resolved.
        Drawable background = ResourcesCompat.getDrawable(context.getResources(), resource, null);
        // IconGenerator wraps the drawable as the marker background. makeIcon is called with no
        // text.
        IconGenerator iconFactory =  new IconGenerator(context);
        iconFactory.setBackground(background);
        return BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon());
    }
}
