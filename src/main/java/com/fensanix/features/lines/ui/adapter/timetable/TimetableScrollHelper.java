/*
 * Animates the horizontal scroll of a TableFixHeaders view from the left edge to the adapter's
 * first upcoming-time column, posting one step to a Handler every 16 ms. The adapter must hold
 * current data before scrollTimetable runs, because the target comes from calculatePixelsToColumn.
 * cancelScroll drops any steps still pending.
 */
package com.fensanix.features.lines.ui.adapter.timetable;

import android.os.Handler;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.joda.time.LocalDate;

/**
 * Assists in scrolling the timetable into "best view".
 *
 * An animated scroll is performed that positions the timetable view at the current time. The
 * scroll begins at column 0 of the timetable.
 */
public class TimetableScrollHelper {

    /**
     * Frame refresh time in milliseconds.
     */
    private static final long ANIMATION_INTERVAL = 16;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the scroll steps
     * run on that thread.
     */
    private final Handler handler = new Handler();

    private TableFixHeaders timetable;
    private TimetableAdapter timetableAdapter;
    private int previousScrollValue = -1;

    /**
     * Constructor.
     *
     * @param timetable        The {@link TableFixHeaders} view.
     * @param timetableAdapter The {@link TimetableAdapter}.
     */
    public TimetableScrollHelper(TableFixHeaders timetable,
                                 TimetableAdapter timetableAdapter) {
        this.timetable = timetable;
        this.timetableAdapter = timetableAdapter;
    }

    /**
     * Starts a scroll to the current time if it would be appropriate.
     *
     * The timetable view is only scrolled if the selected date is equal to today's date.
     *
     * Conditional on the date being today's date, the current time is calculated based on the adapter
     * and an animated scrolling started.
     *
     * @param selectedLocalDate The selected date.
     */
    public void scrollTimetable(LocalDate selectedLocalDate) {

        // always scroll timetable to default x-origin
        timetable.setScrollX(0);

        if (!new LocalDate().equals(selectedLocalDate)) {
            return;
        }

        // A target of zero means the current-time column is the first one, or no later time
        // remains, so the view stays at the start.
        final int pixelsToScroll = timetableAdapter.calculatePixelsToColumn();
        if (pixelsToScroll <= 0) {
            return;
        }

        // Scroll in small steps, one per animation frame.
        final int pixelIncrement = pixelsToScroll / 16;
        // Reset so that a new scroll does not stop on a stale position. Example: a target of 800
        // px gives 50 px steps and reaches 800 on the 16th frame; the 17th frame computes 850,
        // clamps it to 800 and stops.
        previousScrollValue = -1;
        Runnable scrollRunnable = new Runnable() {

            @Override
            public void run() {
                int actualScrollX = timetable.getActualScrollX();
                int newScrollX = actualScrollX + pixelIncrement;
                // The last step stops at the target instead of passing it.
                timetable.setScrollX(Math.min(newScrollX, pixelsToScroll));

                if (newScrollX > pixelsToScroll) {
                    return;
                }

                // Stop once the scroll position no longer changes.
                if (previousScrollValue == actualScrollX) {
                    return;
                }

                // Remembering the position lets the next frame detect a step that made no
                // progress. This also ends the loop when the target is under 16 px and the step is
                // zero.
                previousScrollValue = actualScrollX;
                handler.postDelayed(this, ANIMATION_INTERVAL);
            }
        };

        handler.postDelayed(scrollRunnable, ANIMATION_INTERVAL);
    }

    /**
     * Cancel the timetable scroll animation.
     */
    public void cancelScroll() {
        handler.removeCallbacksAndMessages(null);
    }
}
