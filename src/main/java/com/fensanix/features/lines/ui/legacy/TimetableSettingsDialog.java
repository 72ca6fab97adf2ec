/*
 * Builds an options dialog for a timetable in which the user picks a direction, major or all
 * stops, and a day on a date pager, and the result goes to a MooseDateSettingsDialogListener. The
 * constructor inflates and binds the layout, resolves two theme colours, wires the click handlers,
 * attaches the pager adapter and applies the defaults last. stopsChoice and currentDirectionChoice
 * are the working state: row clicks and the direction adapter's callback change them, and the now
 * and done buttons report them before dismissing. Cancel dismisses without reporting. The arrow
 * handlers step the pager and hide the now button when they reach the page treated as today.
 */
package com.fensanix.features.lines.ui.legacy;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fensanix.features.lines.DirectionObject;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.view.adapter.DateSelectAdapter;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;

public class TimetableSettingsDialog extends AlertDialog {

    /**
     * Major highlights the major stops row; All corresponds to the minor stops row in the layout.
     */
    public enum StopsChoice{
        Major,
        All
    }

    /**
     * Selected and unselected tints, resolved from theme attributes in the constructor before any
     * row is painted.
     */
    private int accentColour;
    private int normalColour;

    private RecyclerView directionList;
    private View directionListDivider;
    private View majorMinorStopsLayout;
    private View majorMinorStopsDivider;
    private View majorStopsContainer;
    private TextView majorStopsLabel;
    private ImageView majorStopsIndicator;
    private View minorStopsContainer;
    private TextView minorStopsLabel;
    private ImageView minorStopsIndicator;
    private ViewPager datePager;
    private Button nowButton;
    private Button cancelButton;
    private Button doneButton;
    private View leftArrow;
    private View rightArrow;

    /**
     * Changed only by the stop row click handlers; the performClick in setUpDefaults gives it its
     * first value.
     */
    private StopsChoice stopsChoice;
    /**
     * Index into the direction list, changed only through the direction adapter's callback, so it
     * keeps the default whenever that list is hidden.
     */
    private int currentDirectionChoice;

    private DateSelectAdapter adapter;

    public TimetableSettingsDialog(Context context, int defaultDirectionChoice,
                                   StopsChoice defaultStopsChoice,
                                   org.joda.time.LocalDate defaultDate,
                                   ArrayList<DirectionObject> directionValues, MooseDateSettingsDialogListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.dialog_date_time_picker_timetable, null);
        bindViews(view);
        accentColour = ResourceExtKt.resolveColor(R.attr.alt_accent_primary, context);
        normalColour = ResourceExtKt.resolveColor(R.attr.text_base1_tertiary, context);
        // Order matters here: setUpDefaults calls performClick on the stop rows and setCurrentItem
        // on the pager, so the listeners, colours and pager adapter must already be in place.
        setUpListeners(listener);
        setUpDateControl();
        setUpDefaults(context, defaultDate, defaultStopsChoice, directionValues, defaultDirectionChoice);
        setView(view);
    }

    private void bindViews(View view) {
        directionList = view.findViewById(R.id.direction_list);
        directionListDivider = view.findViewById(R.id.direction_list_divider);
        majorMinorStopsLayout = view.findViewById(R.id.major_minor_selection_container);
        majorStopsContainer = view.findViewById(R.id.major_stops_selection_container);
        majorStopsLabel = view.findViewById(R.id.major_stops);
        majorStopsIndicator = view.findViewById(R.id.major_stops_indicator);
        minorStopsContainer = view.findViewById(R.id.minor_stops_selection_container);
        minorStopsLabel = view.findViewById(R.id.minor_stops);
        minorStopsIndicator = view.findViewById(R.id.minor_stops_indicator);
        majorMinorStopsDivider = view.findViewById(R.id.major_minor_selection_divider);
        datePager = view.findViewById(R.id.date_settings_pager);
        leftArrow = view.findViewById(R.id.left_arrow);
        rightArrow = view.findViewById(R.id.right_arrow);
        nowButton = view.findViewById(R.id.now_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        doneButton = view.findViewById(R.id.done_button);
    }

    private void setUpDateControl() {
        // Pages map to days: setUpDefaults and the arrow handlers treat page 1 as today, and done
        // reads the current page's date through getDate.
        adapter = new DateSelectAdapter(getContext(), true);
        datePager.setAdapter(adapter);
    }

    private void setUpListeners(final MooseDateSettingsDialogListener listener) {
        majorStopsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repaints both rows so that only one carries the accent colour, then records the
                // choice; the All handler below mirrors this.
                majorStopsLabel.setTextColor(accentColour);
                majorStopsIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_major_stops, accentColour));
                minorStopsLabel.setTextColor(normalColour);
                minorStopsIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_all_stops, normalColour));
                stopsChoice = StopsChoice.Major;
            }
        });
        minorStopsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                majorStopsLabel.setTextColor(normalColour);
                majorStopsIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_major_stops, normalColour));
                minorStopsLabel.setTextColor(accentColour);
                minorStopsIndicator.setImageDrawable(ResourceExtKt.getDrawable(v.getContext(), R.drawable.ic_timetable_all_stops, accentColour));
                stopsChoice = StopsChoice.All;
            }
        });
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter is decremented only when the pager actually moves, so it names the
                // page now shown: from page 2 a tap lands on 1 and hides now, while on page 0
                // nothing moves and now stays visible.
                int currentPage = datePager.getCurrentItem();
                if (currentPage - 1 >= 0) {
                    datePager.setCurrentItem(--currentPage);
                }
                if(currentPage == 1){
                    nowButton.setVisibility(View.INVISIBLE);
                } else {
                    nowButton.setVisibility(View.VISIBLE);
                }
            }
        });
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the counter is the target page even when no move happens: from page 0 it is
                // 1 and now is hidden, while on the last page it equals getCount and now stays
                // visible.
                int currentPage = datePager.getCurrentItem() + 1;
                if (currentPage < adapter.getCount()) {
                    datePager.setCurrentItem(currentPage);
                }
                if(currentPage == 1){
                    nowButton.setVisibility(View.INVISIBLE);
                } else {
                    nowButton.setVisibility(View.VISIBLE);
                }
            }
        });
        nowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports today whatever page the pager shows, together with the current direction
                // and stop choices.
                listener.onTimetableSettingsChanged(currentDirectionChoice, new LocalDate(), stopsChoice);
                //Reset to today's date
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses without calling the listener, so the caller keeps its previous
                // settings.
                dismiss();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Get selected date
                DateTime date = adapter.getDate(datePager.getCurrentItem());
                // Converting to LocalDate drops the time part and keeps the calendar day of the
                // DateTime in its own zone.
                listener.onTimetableSettingsChanged(currentDirectionChoice, new LocalDate(date), stopsChoice);
                dismiss();
            }
        });
    }

    private void setUpDefaults(Context context, org.joda.time.LocalDate defaultDate,
                               StopsChoice defaultStopsChoice,
                               ArrayList<DirectionObject> directionValues, final int defaultDirectionChoice) {
        currentDirectionChoice = defaultDirectionChoice;
        // Signed day difference from today: tomorrow gives 1 and page 2, today gives 0 and page 1,
        // yesterday gives -1 and page 0; ViewPager clamps any result outside the adapter's pages
        // to the nearest end.
        int daysAfterToday = Days.daysBetween(new LocalDate(), defaultDate).getDays();
        datePager.setCurrentItem(daysAfterToday + 1);
        // Now is hidden only when the default is already today, matching the arrow handlers' page
        // 1 rule.
        if(daysAfterToday == 0) {
            nowButton.setVisibility(View.INVISIBLE);
        }
        else {
            nowButton.setVisibility(View.VISIBLE);
        }
        // Direction picking is offered only for two or more directions; a null, empty or
        // single-entry list hides it.
        boolean hasDirectionChoice = directionValues != null && directionValues.size() > 1;
        if (hasDirectionChoice) {
            TimetableSettingsDirectionAdapter timetableSettingsDirectionAdapter =
                    new TimetableSettingsDirectionAdapter(context, directionValues, defaultDirectionChoice, new TimetableSettingsDirectionAdapter.Listener() {
                        @Override
                        public void onDirectionChanged(int directionChoice) {
                            currentDirectionChoice = directionChoice;
                        }
                    });
            directionList.setAdapter(timetableSettingsDirectionAdapter);
            directionList.setItemAnimator(new DefaultItemAnimator());
            directionList.setLayoutManager(new LinearLayoutManager(context));
            directionList.setVisibility(View.VISIBLE);
            directionListDivider.setVisibility(View.VISIBLE);
        } else {
            directionList.setVisibility(View.GONE);
            directionListDivider.setVisibility(View.GONE);
        }
        // The performClick below repaints the rows and overwrites this; any value other than
        // Major, null included, selects the All row and leaves stopsChoice as All.
        stopsChoice = defaultStopsChoice;
        if (defaultStopsChoice == StopsChoice.Major) {
            majorStopsContainer.performClick();
        } else {
            minorStopsContainer.performClick();
        }

        // Hiding the stops row does not reset stopsChoice, so now and done still report the
        // default.
        if(!MooseConstants.getTimetableAllSwitch()){
            majorMinorStopsLayout.setVisibility(View.GONE);
            majorMinorStopsDivider.setVisibility(View.GONE);
        } else {
            majorMinorStopsLayout.setVisibility(View.VISIBLE);
            majorMinorStopsDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by now or done just before the dialog dismisses; directionChoice is an index into the
     * list given to the constructor.
     */
    public interface MooseDateSettingsDialogListener {

        void onTimetableSettingsChanged(int directionChoice, LocalDate localDate,
                                        StopsChoice stopsChoice);
    }
}
