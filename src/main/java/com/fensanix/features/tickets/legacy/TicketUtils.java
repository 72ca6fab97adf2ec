package com.fensanix.features.tickets.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensanix.features.tickets.api.PassengerClass;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.puffin.R;

import java.util.List;

/**
 * Class to help with common tasks and logic to display tickets
 */
public final class TicketUtils {

    private TicketUtils() {
        // def private constructor to keep this as util class
    }

    /**
     * Adds the carnet layout to a view containing a ticket's details
     * @param context The current context
     * @param carnetPrompt The text view for the prompt
     * @param indicatorBitmap The imageview on which to display the indicator
     * @param originalQuantity The original carnet quantity
     * @param remainingQuantity The remaining carnet quantity
     * @param isCurrentlyActive If the ticket is currently active
     */
    public static void addCarnetLayout(Context context, TextView carnetPrompt, ImageView indicatorBitmap, int originalQuantity, int remainingQuantity, boolean isCurrentlyActive) {
        // Bitmap will be drawn from left to right, top to bottom, starting with passed trips,
        // followed by remaining carnets.
        // We must calculate cells per row and reduce the maximum size of a cell.

        if (originalQuantity == 1) {
            // Single-trip tickets show no carnet indicator.
            carnetPrompt.setVisibility(View.GONE);
            indicatorBitmap.setVisibility(View.GONE);
        } else {
            // The active trip is taken out of the used count. For example, 10 trips with 4
            // remaining and one active gives 5 passed, 1 active and 4 remaining cells, 10 in all.
            int passedCarnets = originalQuantity - remainingQuantity;
            if (isCurrentlyActive) {
                passedCarnets -= 1;
            }

            // This works out to remainingQuantity whether or not a trip is active.
            int remainingCarnets = originalQuantity - passedCarnets;
            if (isCurrentlyActive) {
                remainingCarnets -= 1;
            }
            carnetPrompt.setText(context.getString(R.string.carnet_trips_remaining, Integer.toString(remainingCarnets), Integer.toString(originalQuantity)));

            Bitmap bitmap = generateIndicatorBitmap(context, originalQuantity, passedCarnets, isCurrentlyActive ? 1 : 0);
            indicatorBitmap.setImageBitmap(bitmap);

            carnetPrompt.setVisibility(View.VISIBLE);
            indicatorBitmap.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws originalQuantity cells row by row: passed cells faded, then the active cells in the
     * success colour, then the remaining cells in full colour.
     */
    private static Bitmap generateIndicatorBitmap(Context context, int originalQuantity, int passedCarnets, int activeCarnets) {
        // Set cell height (or max height) [6dp]
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int cellHeightPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);

        // Set cell width (or max width) (depends on number of cells) [64, 32, 16, 8, *4*dp]
        int cellWidthPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getIndicatorWidth(originalQuantity), metrics);

        // Set cells per row (depends on number of cells) [*3*, 7, 14, 26, 50]
        int numberPerRow = getMaxIndicatorsPerLine(originalQuantity);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());

        // Ceiling division. For example, 120 trips at 50 per row gives 2 + 1 = 3 rows. A quantity
        // of 0 gives 0 rows, and createBitmap rejects a zero height.
        int totalRequiredRows = (originalQuantity / numberPerRow) + ((numberPerRow * (originalQuantity / numberPerRow)) < originalQuantity ? 1 : 0);

        // Create bitmap using above properties, and export for drawing on ImageView
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        // Every cell takes 1dp of padding. For example, 10 trips at 16dp and 14 per row give a
        // bitmap 238dp wide and 7dp high.
        Bitmap image = Bitmap.createBitmap((cellWidthPixels + padding) * numberPerRow, (cellHeightPixels + padding) * totalRequiredRows, conf);
        Paint drawingPaint = new Paint();
        drawingPaint.setColor(ResourceExtKt.resolveColor(R.attr.text_base1_primary, context));
        Canvas bitmapCanvas = new Canvas(image);
        int x0 = 0, y0 = 0, x1 = cellWidthPixels, y1 = cellHeightPixels;
        int countOnLine = numberPerRow;
        for (int i = 0; i < originalQuantity; ++i) {
            if (passedCarnets > 0) {
                passedCarnets -= 1;
                // The colour is reset on every cell so the faded alpha does not carry over to
                // later cells.
                drawingPaint.setColor(ResourceExtKt.resolveColor(R.attr.text_base1_primary, context));
                // This must come after setColor, which replaces the alpha. A value of 51/255 is
                // 20% opacity.
                drawingPaint.setAlpha(51);
            } else if (activeCarnets > 0) {
                activeCarnets -= 1;
                drawingPaint.setColor(ResourceExtKt.resolveColor(R.attr.success_primary, context));
            } else {
                drawingPaint.setColor(ResourceExtKt.resolveColor(R.attr.text_base1_primary, context));
            }
            Rect r = new Rect(x0, y0, x1, y1);
            bitmapCanvas.drawRect(r, drawingPaint);
            // Step right by one cell plus padding.
            x0 = x1 + padding;
            x1 = x0 + cellWidthPixels;
            countOnLine -= 1;
            // When the row is full, drop down by a cell plus padding and restart at the left edge.
            if (countOnLine == 0) {
                // Move to next line down
                y0 += cellHeightPixels + padding;
                y1 = y0 + cellHeightPixels;
                countOnLine = numberPerRow;

                // Reset to start of line
                x0 = 0;
                x1 = cellWidthPixels;
            }
        }

        return image;
    }

    /**
     * Adds a passenger class layout to the parent container for a given ticket
     * @param context The current context
     * @param ticketClasses The ticket classes to be displayed
     * @param ticketPassengers The passengers section of the ticket.
     * @param parentView The Linear Layout that will hold the class layouts
     * @param passengerTextView The text view displaying the string representation of the passengers
     * @param passengerDivider The line that should be underneath the passenger section
     * @param isSingleTicketView Whether the classes are shown even when there is only one passenger in total
     * @param isHomeScreenView Whether the class rows use the larger title text size
     */
    public static void addPassengerClassesLayout(Context context, List<PassengerClass> ticketClasses, String ticketPassengers, LinearLayout parentView, TextView passengerTextView, View passengerDivider, boolean isSingleTicketView, boolean isHomeScreenView) {
        // In the single-ticket view any non-empty class list is shown. Elsewhere it is shown only
        // when the quantities add up to more than 1; for example, one class of quantity 1 is
        // hidden.
        boolean displayAsTickets = ticketClasses != null && !ticketClasses.isEmpty();
        if (displayAsTickets && !isSingleTicketView) {
            int total = 0;
            for (PassengerClass passengerClass : ticketClasses) {
                total += passengerClass.getQuantity();
            }
            displayAsTickets = total > 1;
        }

        if (!displayAsTickets) {
            parentView.setVisibility(View.GONE);
            // The passenger text and divider are optional and are touched only when both are
            // given.
            if (passengerTextView != null && passengerDivider != null) {
                passengerTextView.setVisibility(View.GONE);
                passengerDivider.setVisibility(View.GONE);
            }
            return;
        }

        parentView.setVisibility(View.VISIBLE);
        if (passengerTextView != null && passengerDivider != null) {
            passengerDivider.setVisibility(View.VISIBLE);
            if (ticketPassengers != null && !ticketPassengers.isEmpty()) {
                // Display passengers at the top of the list, followed by the classes below separated
                // by a dotted line
                passengerTextView.setText(ticketPassengers);
                passengerTextView.setVisibility(View.VISIBLE);
            } else {
                // No passengers specified, do not display
                passengerTextView.setVisibility(View.GONE);
            }
        }

        // Add a layout for each class to the page
        parentView.removeAllViews();
        // The container was just emptied, so rows are rebuilt each call rather than added to.
        for (PassengerClass passengerClass : ticketClasses) {
            // attachToRoot is false so the parent's layout params are used, while addView below
            // does the attaching.
            View thisLayoutView = LayoutInflater.from(context).inflate(R.layout.layout_passenger_class, parentView, false);
            TextView classNameView = thisLayoutView.findViewById(R.id.passenger_class_name);
            TextView classQuantityView = thisLayoutView.findViewById(R.id.passenger_class_quantity);

            classNameView.setText(passengerClass.getName());
            classQuantityView.setText(context.getString(R.string.passenger_class_quantity_format, passengerClass.getQuantity()));

            if (isHomeScreenView) {
                classNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_title1_size));
                classQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_title1_size));
            } else {
                classNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_body_size));
                classQuantityView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.passenger_subtitle_size));
            }

            parentView.addView(thisLayoutView);
        }
    }

    /**
     * Get the indicator width (or maximum) of an indicator. The value will decrease, based on the total
     * number of tickets the carnet has.
     * @param totalCarnets The total number of carnets
     * @return The width of the indicator in dp
     */
    private static int getIndicatorWidth(int totalCarnets) {
        // These bands must match getMaxIndicatorsPerLine. Width × cells per row stays between 192
        // and 224dp: 64×3, 32×7, 16×14, 8×26 and 4×50.
        if (totalCarnets <= 3) {
            return 64;
        } else if (totalCarnets <= 7) {
            return 32;
        } else if (totalCarnets <= 14) {
            return 16;
        } else if (totalCarnets <= 26) {
            return 8;
        } else {
            return 4;
        }
    }

    /**
     * Get the maximum number of indicators of an indicator to be display on a line, based on the total
     * number of tickets on the carnet.
     * @param totalCarnets The total number of carnets
     * @return The maximum number of items on a line
     */
    private static int getMaxIndicatorsPerLine(int totalCarnets) {
        // Keep these thresholds in step with getIndicatorWidth, or rows overflow or shrink.
        if (totalCarnets <= 3) {
            return 3;
        } else if (totalCarnets <= 7) {
            return 7;
        } else if (totalCarnets <= 14) {
            return 14;
        } else if (totalCarnets <= 26) {
            return 26;
        } else {
            return 50;
        }
    }
}
