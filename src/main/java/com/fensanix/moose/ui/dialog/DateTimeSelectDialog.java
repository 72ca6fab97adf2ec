/*
 * Dialog for picking a journey date and time and whether it is a depart-at or arrive-by time. The
 * constructor inflates a custom layout, binds its views, resolves the two highlight colours, and
 * wires the click handlers. It then sets the picker ranges and pager adapter, applies the
 * defaults, and attaches the view. The hour and minute pickers and the date pager hold the pending
 * choice. The Now and Done buttons send a DateTime plus the current Choice to the listener and
 * dismiss the dialog.
 */
package com.fensanix.moose.ui.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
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

public class DateTimeSelectDialog extends AlertDialog
{
	public enum Choice
	{
		DepartAt, ArriveBy
	}
	
	public interface OnDateSelectedListener
	{
		void onDateSelected(DateTime dateTime, Choice choice);
	}

	/**
	 * Theme colours resolved once in setUpTypefacesAndColours; the mode handlers use accent for
	 * the selected mode and normal for the other.
	 */
	private int accentColour;
	private int normalColour;
	
	private TextView departAtLabel;
	private ImageView departAtIndicator;
	private TextView arriveByLabel;
	private ImageView arriveByIndicator;
	
	private View departAtContainer;
	private View arriveByContainer;
	
	private Button nowButton;
	private Button cancelButton;
	private Button doneButton;
	
	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	private View leftArrow;
	private View rightArrow;
	private ViewPager datePager;
	
	private DateSelectAdapter adapter;
	
	/**
	 * Stays null when no default choice is given, in which case the settings container is hidden
	 * and the listener receives a null choice.
	 */
	private Choice currentChoice;

	/**
	 * The order matters: views must be bound before any setup reads them, colours before handlers
	 * use them, picker ranges before defaults set values, and setView last so it sees
	 * currentChoice.
	 */
	public DateTimeSelectDialog(Context context, Choice defaultChoice, DateTime defaultDateTime, final OnDateSelectedListener listener)
	{
		super(context);
		
		View customLayout = View.inflate(context, R.layout.dialog_date_time_picker_journey_planner, null);

		bindViews(customLayout);
		
		setUpTypefacesAndColours();
		
		setUpListeners(listener);
		
		setUpDateAndTimeControls();
		
		setUpDefaults(defaultDateTime, defaultChoice);
		
		setView(customLayout);
	}

	@Override
	public void setView(View view)
	{
		super.setView(view);
		// With no choice set, the depart-at and arrive-by selector is hidden and cannot be shown
		// from inside this dialog.
		if (currentChoice == null)
		{
			view.findViewById(R.id.journey_settings_container).setVisibility(View.GONE);
		}
	}

	private void bindViews(View customLayout)
	{
		departAtContainer = customLayout.findViewById(R.id.depart_at_selection_container);
		departAtLabel = customLayout.findViewById(R.id.depart_at);
		departAtIndicator = customLayout.findViewById(R.id.depart_at_indicator);
		
		arriveByContainer = customLayout.findViewById(R.id.arrive_by_selection_container);
		arriveByLabel = customLayout.findViewById(R.id.arrive_by);
		arriveByIndicator = customLayout.findViewById(R.id.arrive_by_indicator);
		
		hourPicker = customLayout.findViewById(R.id.time_picker_hours);
		minutePicker = customLayout.findViewById(R.id.time_picker_minutes);
		
		datePager = customLayout.findViewById(R.id.date_settings_pager);
		leftArrow = customLayout.findViewById(R.id.left_arrow);
		rightArrow = customLayout.findViewById(R.id.right_arrow);
		
		nowButton = customLayout.findViewById(R.id.now_button);
		cancelButton = customLayout.findViewById(R.id.cancel_button);
		doneButton = customLayout.findViewById(R.id.done_button);
	}

	private void setUpTypefacesAndColours()
	{
		accentColour = ResourceExtKt.resolveInt(R.attr.accent_primary, getContext());
		normalColour = ResourceExtKt.resolveInt(R.attr.text_base1_tertiary, getContext());
		
		try
		{
			// Scans NumberPicker's declared fields for the one named mSelectionDivider and
			// replaces it on both pickers with an accent-coloured drawable; if no such field
			// exists the loop ends with no change, and the caught exceptions leave the default
			// divider.
			Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (Field pf : pickerFields)
			{
				if ("mSelectionDivider".equals(pf.getName()))
				{
					pf.setAccessible(true);
					ColorDrawable colourDrawable = new ColorDrawable(accentColour);
					pf.set(hourPicker, colourDrawable);
					pf.set(minutePicker, colourDrawable);
					break;
				}
			}
		}
		catch (IllegalArgumentException | Resources.NotFoundException | IllegalAccessException ignored)
		{
		}
	}

	private void setUpDateAndTimeControls()
	{
		NumberPicker.Formatter formatter = new NumberPicker.Formatter()
		{
			@Override
			public String format(int value)
			{
				// Pads to two digits with ASCII numerals, so 7 shows as 07.
				return String.format(Locale.US, "%02d", value);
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

	private void setUpListeners(final OnDateSelectedListener listener)
	{
		// The two container handlers mirror each other: each recolours both labels and icons so
		// that only the tapped mode shows the accent colour, then records that mode.
		departAtContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				departAtLabel.setTextColor(accentColour);
				departAtIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_depart, accentColour));
				arriveByLabel.setTextColor(normalColour);
				arriveByIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_towards, normalColour));
				currentChoice = Choice.DepartAt;
			}
		});
		arriveByContainer.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				departAtLabel.setTextColor(normalColour);
				departAtIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_depart, normalColour));
				arriveByLabel.setTextColor(accentColour);
				arriveByIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_towards, accentColour));
				currentChoice = Choice.ArriveBy;
			}
		});
		
		leftArrow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Paging stops at the first page here and at adapter.getCount() minus one on the
				// right arrow.
				int newIndex = datePager.getCurrentItem() - 1;
				if (newIndex >= 0)
				{
					datePager.setCurrentItem(newIndex);
				}
			}
		});
		
		rightArrow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int newIndex = datePager.getCurrentItem() + 1;
				if (newIndex < adapter.getCount())
				{
					datePager.setCurrentItem(newIndex);
				}
			}
		});
		
		nowButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sends the current moment and ignores whatever the pickers and the date pager
				// show.
				DateTime selected = DateTime.now();
				listener.onDateSelected(selected, currentChoice);
				dismiss();
			}
		});
		
		cancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		});
		
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Starts from now so seconds, milliseconds and zone come from the current time,
				// then takes the date from the visible page and the picker hour and minute; with a
				// page for some date D, hour 14 and minute 5, the result is D at 14:05.
				DateTime selected = DateTime.now()
						.withDate(adapter.getDate(datePager.getCurrentItem()).toLocalDate())
						.withHourOfDay(hourPicker.getValue())
						.withMinuteOfHour(minutePicker.getValue());
				listener.onDateSelected(selected, currentChoice);
				dismiss();
			}
		});
	}

	private void setUpDefaults(DateTime defaultDateTime, Choice defaultChoice)
	{
		if (defaultDateTime != null)
		{
			hourPicker.setValue(defaultDateTime.getHourOfDay());
			minutePicker.setValue(defaultDateTime.getMinuteOfHour());
			// The page index is taken as the whole days from today to the default date, so a
			// default of tomorrow selects page 1 and today selects page 0.
			int days = Days.daysBetween(new LocalDate(), new LocalDate(defaultDateTime)).getDays();
			datePager.setCurrentItem(days);
		}
		else
		{
			DateTime now = new DateTime();
			hourPicker.setValue(now.getHourOfDay());
			minutePicker.setValue(now.getMinuteOfHour());
		}
		// Set before the clicks so a null default leaves it null; performClick runs the handlers
		// above, which apply the highlight colours and store the same choice again.
		currentChoice = defaultChoice;
		if (defaultChoice == Choice.DepartAt)
		{
			departAtContainer.performClick();
		}
		else if (currentChoice == Choice.ArriveBy)
		{
			arriveByContainer.performClick();
		}
	}
}
