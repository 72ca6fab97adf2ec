/*
 * Colours a ticket screen's status bar, toolbar and coverage title from a coverage's colour pair,
 * or from theme attributes when there is no ticket or the pair is incomplete. Both public methods
 * resolve colours through the same two private helpers, so the status bar and toolbar stay in
 * step. With a ticket, the coverage name is also drawn into a repeating bitmap of staggered rows
 * used as a background; without one, that background is removed.
 */
package com.fensanix.features.tickets.legacy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.ColorUtils;

import com.fensanix.api.model.Colours;
import com.fensanix.features.coverage.api.Coverage;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.puffin.R;

public final class TicketCoverageUtils {

    private TicketCoverageUtils() {
        // static functions only
    }

    /**
     * Does nothing below Lollipop or without an active ticket, leaving the window's status bar
     * colour as it was.
     */
    public static void setUpStatusBarColour(Activity activity, Coverage coverage, boolean hasActiveTicket) {
        // API requirement
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && hasActiveTicket) {
            int backgroundColor = getCoverageBackgroundColour(activity, coverage, true);

            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Blends 20% black into the toolbar colour so the status bar is a shade darker, e.g. a
            // channel of 200 becomes 200 * 0.8 = 160.
            int darkenedColor = ColorUtils.blendARGB(backgroundColor, Color.BLACK, 0.2f);
            window.setStatusBarColor(darkenedColor);
        }
    }

    /**
     * Coverage is only dereferenced when hasTicket is true, so it may be null otherwise.
     */
    public static void setUpNavigationBar(Activity activity, boolean hasTicket, Coverage coverage, View ticketToolbar, TextView ticketCoverage, ImageView ticketToolbarBackButton, View ticketCoverageBackground) {
        int backgroundColor = getCoverageBackgroundColour(activity, coverage, hasTicket);
        int foregroundColor = getCoverageForegroundColour(activity, coverage, hasTicket);

        ticketToolbar.setBackgroundColor(backgroundColor);
        ticketCoverage.setTextColor(foregroundColor);
        ticketToolbarBackButton.setImageDrawable(ResourceExtKt.getDrawable(activity, R.drawable.ic_arrow_back, foregroundColor));
        // Format the text size, the text alignment and the side margins
        float sizeOfText;
        int gravity;
        int margins;
        if (hasTicket) {
            sizeOfText = activity.getResources().getDimension(R.dimen.passenger_largest_size);
            gravity = Gravity.CENTER;
            margins = 55;
        } else {
            sizeOfText = activity.getResources().getDimension(R.dimen.passenger_title2_size);
            gravity = Gravity.START;
            margins = 70;
        }
        ticketCoverage.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOfText);
        // The title's layout params must be margin params, otherwise this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ticketCoverage.getLayoutParams();
        // Converts the dp margin to pixels, e.g. 55dp at density 2.0 gives 110px, applied to the
        // left and right sides only.
        margins = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                margins,
                activity.getResources().getDisplayMetrics());
        params.setMargins(margins, 0, margins, 0);
        ticketCoverage.setLayoutParams(params);
        ticketCoverage.setGravity(gravity);
        if (hasTicket) {
            ticketCoverage.setText(coverage.getName());
        } else {
            ticketCoverage.setText(R.string.title_activity_view_single_ticket);
        }
        if (hasTicket) {
            String coverageName = coverage.getName();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(activity.getResources().getDimensionPixelSize(R.dimen.passenger_body_size));
            paint.setColor(foregroundColor);
            paint.setTextAlign(Paint.Align.LEFT);
            Typeface tf = ResourcesCompat.getFont(activity, R.font.medium);
            paint.setTypeface(tf);

            // create the default to be fit screen width
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;

            // The baseline sits this far below the top of a text line, because ascent is negative.
            float baseline = -paint.ascent(); // ascent() is negative
            // One slot is the measured name plus a 10px gap; a row adds 20px below the descent.
            int width = (int) (paint.measureText(coverageName) + 10);
            int height = (int) (baseline + paint.descent() + 20);

            // Get the bitmap created, the first half is all the even rows,
            // The second half the offset rows.
            Bitmap.Config conf = Bitmap.Config.ARGB_8888;
            // Screen width by two row heights, so one bitmap holds an even row and an offset row
            // before it repeats.
            Bitmap image = Bitmap.createBitmap(screenWidth, height * 2, conf);
            Canvas canvas = new Canvas(image);

            // Draw all the even rows. Using a counter, so only create the needed rows to fill the screen
            for (int i = screenWidth, x = 0; i > 0; i -= width, x += width) {
                // Steps x one slot at a time until the screen width is used up, e.g. screenWidth
                // 1080 and width 200 draw six copies at x = 0, 200, ..., 1000.
                canvas.drawText(coverageName, x, baseline + 10, paint);
            }

            // Draw all the odd rows. Using a counter, so only create the needed rows to fill the screen
            float y = (float) (height * 1.7);
            // Starts half a slot left and runs one extra slot so the shifted row covers both
            // edges; with the same numbers it draws seven copies from x = -100 to 1100. Its
            // baseline at 1.7 row heights puts it in the lower half.
            for (int i = screenWidth + width, x = (int) (width * -.5); i > 0; i -= width, x += width) {
                canvas.drawText(coverageName, x, y, paint);
            }
            // Put the bitmap into the background
            BitmapDrawable bitmapDrawable = new BitmapDrawable(activity.getResources(), image);
            // Repeating in both directions tiles the two-row pattern across the whole background
            // view.
            bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            ticketCoverageBackground.setBackground(bitmapDrawable);
        } else {
            // Clears any background so no coverage pattern shows without a ticket.
            ticketCoverageBackground.setBackground(null);
        }
    }

    /**
     * Returns the theme primary colour without a ticket; with one, it returns the coverage
     * background only when both colours are set, and otherwise the theme accent.
     */
    private static int getCoverageBackgroundColour(Activity activity, Coverage coverage, boolean hasTicket) {
        final int backgroundColor;
        if (!hasTicket) {
            backgroundColor = ResourceExtKt.resolveColor(R.attr.primary_primary, activity);
        } else {
            Colours coverageColours = coverage.getColors();

            // Checking both colours keeps this fallback in step with the foreground helper.
            // Color.parseColor throws IllegalArgumentException on an unparseable string.
            if (coverageColours.getBackground() == null || coverageColours.getForeground() == null) {
                backgroundColor = ResourceExtKt.resolveColor(R.attr.accent_primary, activity);
            } else {
                backgroundColor = Color.parseColor(coverageColours.getBackground());
            }
        }

        return backgroundColor;
    }

    /**
     * Mirrors the background helper with text colour attributes and the same both-set rule, so
     * text and background always come from the same source.
     */
    private static int getCoverageForegroundColour(Activity activity, Coverage coverage, boolean hasTicket) {
        final int foregroundColor;

        if (!hasTicket) {
            foregroundColor = ResourceExtKt.resolveColor(R.attr.text_primary_primary, activity);
        } else {
            Colours coverageColours = coverage.getColors();
            if (coverageColours.getBackground() == null || coverageColours.getForeground() == null) {
                foregroundColor = ResourceExtKt.resolveColor(R.attr.text_accent_primary, activity);
            } else {
                foregroundColor = Color.parseColor(coverageColours.getForeground());
            }
        }

        return foregroundColor;
    }

}
