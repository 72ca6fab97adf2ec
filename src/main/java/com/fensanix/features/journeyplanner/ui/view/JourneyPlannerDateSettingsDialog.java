/*
 * Builds an alert dialog where the user chooses whether a journey departs at or arrives by a
 * chosen day and time. The constructor inflates the layout, binds the views, resolves the colours,
 * wires the click handlers, configures the pickers and the date pager, and then applies the
 * defaults. Defaults come last because they select the mode by simulating a click on a mode
 * container. The mode lives in currentChoice, which the two mode handlers set and the Now and Done
 * buttons read. Now and Done report that mode with a DateTime to the listener and then dismiss the
 * dialog.
 */
package com.fensanix.features.journeyplanner.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.view.adapter.DateSelectAdapter;

import java.lang.reflect.Field;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class JourneyPlannerDateSettingsDialog extends AlertDialog {

    public enum Choice { DepartAt, ArriveBy }
    private View departAtContainer;
    private TextView departAtLabel;
    private ImageView departAtIndicator;

    private View arriveByContainer;
    private TextView arriveByLabel;
    private ImageView arriveByIndicator;

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    private ViewPager datePager;
    private View leftArrow;
    private View rightArrow;

    private Button nowButton;
    private Button cancelButton;
    private Button doneButton;
    /**
     * Written by the two mode click handlers and by setUpDefaults; read only when Now or Done
     * reports the selection.
     */
    private Choice currentChoice;

    private DateSelectAdapter adapter;

    /**
     * Resolved from theme attributes; the selected mode is drawn in the accent colour and the
     * other mode in the normal colour.
     */
    private int accentColour;
    private int normalColour;

    public JourneyPlannerDateSettingsDialog(Context context,
                                     Choice defaultChoice, DateTime defaultDateTime,
                                     MooseDateSettingsDialogListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_date_time_picker_journey_planner, null);

        bindViews(view);

        setUpTypefacesAndColours();

        setUpListeners(listener);

        // Runs before setUpDefaults, so the pickers have their 0–23 and 0–59 ranges and the pager
        // has its adapter before default values are applied to them.
        setUpDateAndTimeControls();

        // Must follow setUpListeners and setUpTypefacesAndColours, because it selects the mode
        // through performClick, which needs the container handlers and the resolved colours.
        setUpDefaults(defaultDateTime, defaultChoice);

        setView(view);
    }

    private void bindViews(View v) {

        departAtContainer = v.findViewById(R.id.depart_at_selection_container);
        departAtLabel = v.findViewById(R.id.depart_at);
        departAtIndicator = v.findViewById(R.id.depart_at_indicator);

        arriveByContainer = v.findViewById(R.id.arrive_by_selection_container);
        arriveByLabel = v.findViewById(R.id.arrive_by);
        arriveByIndicator = v.findViewById(R.id.arrive_by_indicator);

        hourPicker = v.findViewById(R.id.time_picker_hours);
        minutePicker = v.findViewById(R.id.time_picker_minutes);

        datePager = v.findViewById(R.id.date_settings_pager);
        leftArrow = v.findViewById(R.id.left_arrow);
        rightArrow = v.findViewById(R.id.right_arrow);

        nowButton = v.findViewById(R.id.now_button);
        cancelButton = v.findViewById(R.id.cancel_button);
        doneButton = v.findViewById(R.id.done_button);
    }

    private void setUpTypefacesAndColours() {
        accentColour = ResourceExtKt.resolveInt(R.attr.alt_accent_primary, getContext());
        normalColour = ResourceExtKt.resolveInt(R.attr.text_base1_tertiary, getContext());

        // Tint the pickers' selection divider through reflection, as NumberPicker has no public setter for it
        for (Field f : NumberPicker.class.getDeclaredFields()) {
            if ("mSelectionDivider".equals(f.getName())) {
                f.setAccessible(true);
                try {
                    Drawable selectionDivider = new ColorDrawable(accentColour);
                    // Both pickers share the same ColorDrawable instance.
                    f.set(hourPicker, selectionDivider);
                    f.set(minutePicker, selectionDivider);
                } catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException e) {
                }
                // Stops at the first field with that name; if none is found, both pickers keep
                // their default divider.
                break;
            }
        }

    }

    private void setUpDateAndTimeControls() {

        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // Pads to two digits, so 7 shows as 07; Locale.US keeps ASCII digits whatever the
                // device locale is.
                return String.format(Locale.US, "%02d", i);
            }
        };

        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setFormatter(formatter);

        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setFormatter(formatter);

        adapter = new DateSelectAdapter(getContext(), false);
        datePager.setAdapter(adapter);

    }

    private void setUpListeners(final MooseDateSettingsDialogListener listener) {

        departAtContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departAtLabel.setTextColor(accentColour);
                departAtIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_depart, accentColour));
                arriveByLabel.setTextColor(normalColour);
                arriveByIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_towards, normalColour));
                currentChoice = Choice.DepartAt;
            }
        });

        arriveByContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                departAtLabel.setTextColor(normalColour);
                departAtIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_depart, normalColour));
                arriveByLabel.setTextColor(accentColour);
                arriveByIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_towards, accentColour));
                currentChoice = Choice.ArriveBy;
            }
        });

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back one page, and a click on page 0 does nothing.
                int next = datePager.getCurrentItem() - 1;
                if (next >= 0) {
                    datePager.setCurrentItem(next);
                }
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one page, bounded by the adapter's count, so a click on the last
                // page does nothing.
                int next = datePager.getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    datePager.setCurrentItem(next);
                }
            }
        });

        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Now ignores the pickers and the pager and reports the current instant with the
                // chosen mode.
                listener.onDateSelected(currentChoice, DateTime.now());
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Combines the date on the visible page with the picked hour and minute, so
                // pickers at 9 and 5 give 09:05 on that day; fields below minutes stay as the
                // adapter's date had them.
                DateTime selected = adapter.getDate(datePager.getCurrentItem())
                        .withHourOfDay(hourPicker.getValue())
                        .withMinuteOfHour(minutePicker.getValue());

                listener.onDateSelected(currentChoice, selected);
                dismiss();
            }
        });
    }

    private void setUpDefaults(DateTime defaultDateTime, Choice defaultChoice) {
        if (defaultDateTime != null) {
            hourPicker.setValue(defaultDateTime.getHourOfDay());
            minutePicker.setValue(defaultDateTime.getMinuteOfHour());

            // The count of whole calendar days from today is used directly as the page index, so a
            // date two days ahead selects page 2; ViewPager clamps an out-of-range index, such as
            // a past date's negative count, to the first or last page.
            int daysFromNow = Days.daysBetween(new LocalDate(), new LocalDate(defaultDateTime)).getDays();
            datePager.setCurrentItem(daysFromNow);
        } else {
            // Without a default, the pickers show the current time and the pager stays on its
            // initial page.
            DateTime now = new DateTime();
            hourPicker.setValue(now.getHourOfDay());
            minutePicker.setValue(now.getMinuteOfHour());
        }

        currentChoice = defaultChoice;

        // Any choice other than DepartAt, including null, selects ArriveBy; that click handler
        // then sets currentChoice to ArriveBy, which overrides a null default.
        if (defaultChoice == Choice.DepartAt)
            departAtContainer.performClick();
        else
            arriveByContainer.performClick();
    }


    /**
     * Called by Now and Done with the mode and the chosen DateTime; Cancel dismisses the dialog
     * without calling it.
     */
    public interface MooseDateSettingsDialogListener {
        void onDateSelected(JourneyPlannerDateSettingsDialog.Choice choice, DateTime dateTime);
    }

}
