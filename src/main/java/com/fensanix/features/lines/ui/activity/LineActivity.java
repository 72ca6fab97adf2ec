/*
 * Shows one transit line's timetable as a grid with fixed headers, plus a toolbar in the line's
 * colours with favourite and service-alert buttons. Input arrives as a Line, or a line href,
 * through intent extras or a restored state bundle; getData reads it, then onCreate starts either
 * retrieveLine or retrieveTimetable. The lineResponse, timetableResponse, timetableError,
 * lineError and networkResponse callbacks update shared fields such as selectedLine, directions,
 * directionChoice, selectedLocalDate and timetableReceived. The settings dialog reports back
 * through onTimetableSettingsChanged, which either refetches or re-filters the grid. Disruption
 * alerts come from LineActivityHelper LiveData and drive both the adapter's cells and the toolbar
 * alert icon.
 */
package com.fensanix.features.lines.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.damnhandy.uri.template.UriTemplate;
import com.fensanix.api.ApiResponse;
import com.fensanix.api.SingleHal;
import com.fensanix.api.preference.PromptsPreferences;
import com.fensanix.features.disruptions.api.DisruptionAlert;
import com.fensanix.features.disruptions.api.DisruptionsResponseEmbeds;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.disruptions.ui.activity.DisruptionDetailActivity;
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.lines.DirectionObject;
import com.fensanix.features.lines.Timetable;
import com.fensanix.features.lines.api.Line;
import com.fensanix.features.lines.api.TimetableLink;
import com.fensanix.features.lines.api.helper.LineHelper;
import com.fensanix.features.lines.ui.adapter.timetable.TimetableAdapter;
import com.fensanix.features.lines.ui.adapter.timetable.TimetableScrollHelper;
import com.fensanix.features.lines.ui.legacy.LineActivityHelper;
import com.fensanix.features.lines.ui.legacy.LineUtils;
import com.fensanix.features.lines.ui.legacy.TimetableSettingsDialog;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.ContextExtKt;
import com.fensanix.framework.util.DateTimeExtKt;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.moose.R;
import com.fensanix.moose.databinding.ActivityLineBinding;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.fensanix.moose.ui.widget.MooseWidgetUtils;
import com.fensanix.moose.util.DisruptionAlertExtKt;
import com.fensanix.moose.util.MooseTracker;
import com.inqbarna.tablefixheaders.TableFixHeaders;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Implements the settings-dialog listener, so changes to direction, date or stops made in
 * TimetableSettingsDialog come back through onTimetableSettingsChanged.
 */
public class LineActivity extends BaseActivity implements TimetableSettingsDialog.MooseDateSettingsDialogListener {

    private static final String TAG = "LineActivity";
    /**
     * These keys name both the intent extras and the entries written by onSaveInstanceState, so
     * getData can read either source with the same names.
     */
    private static final String EXTRA_LINE = "EXTRA_LINE";
    private static final String EXTRA_LINE_HREF = "EXTRA_LINE_HREF";
    private static final String EXTRA_TIMETABLE_HREF = "EXTRA_TIMETABLE_HREF";
    private static final String EXTRA_LINE_TITLE = "EXTRA_LINE_TITLE";
    private static final String EXTRA_WIDGET_LAUNCH = "EXTRA_WIDGET_LAUNCH";
    private static final String EXTRA_TIMETABLE_DATE = "EXTRA_TIMETABLE_DATE";
    private static final String EXTRA_TIMETABLE_BOUND = "EXTRA_TIMETABLE_BOUND";

    /**
     * Required: onCreate finishes the activity when it is still null after getData. When a Line is
     * present, getData replaces it with the line's own href.
     */
    private String selectedLineHref;
    /**
     * A direct timetable link that is used once. retrieveTimetable prefers it, and it is cleared
     * after any timetable response or error and on a settings change, so later fetches expand
     * retrievedTimetableSwitch instead.
     */
    private String selectedLineTimetableHref;
    private TimetableSettingsDialog.StopsChoice stopsChoice;
    private Line selectedLine;
    private LocalDate selectedLocalDate;
    private TableFixHeaders timetable;
    private View settingsContainer;
    private TextView settingsDirectionTextView;
    private TextView settingsDateTextView;
    private TextView timetableEmpty;
    /**
     * False while a fetch is pending and true once timetableResponse has run.
     * onTimetableSettingsChanged uses it to decide whether a fetch is needed.
     */
    private boolean timetableReceived;
    private TimetableScrollHelper timetableScrollHelper;
    /**
     * URI template taken from the last timetable response. retrieveTimetable expands it with a
     * direction name and a date.
     */
    private String retrievedTimetableSwitch;
    private ArrayList<DirectionObject> directions;
    private TextView timetableLineTitle;
    private ImageView timetableLogo;
    private ImageView timetableSlice;
    /**
     * When true, back, up and the toolbar back button open the timetables list rather than only
     * closing this screen.
     */
    private boolean widgetLaunch;
    private ProgressBar progressIndicator;
    private ImageView alertIcon;
    private View timetablePromptContainer;
    private View timetablePromptClearButton;

    /**
     * Not saved in the state bundle, so each activity instance calls
     * promptsPreferences.timetableShown at most once.
     */
    private boolean timetableViewRecorded = false;

    @Inject
    public PromptsPreferences promptsPreferences;

    @Inject
    public TimetableAdapter timetableAdapter;

    @Inject
    public LineHelper lineHelper;

    @Inject
    public FavouritesPreferences favouritesPreferences;

    @Inject
    public DisruptionsRepository disruptionsRepository;

    private View timetableToolbar;
    private ImageView timetableToolbarBackButton;
    /**
     * Index into directions. setupSettings clamps it before use, while retrieveTimetable checks it
     * against the size.
     */
    private int directionChoice = 0;
    private ImageView timetableFavoriteMenuButton;

    /**
     * Picks the default stop filter in onCreate: false gives All, true gives Major. A restored
     * state overrides it.
     */
    public boolean timetableAllSwitch = MooseConstants.getTimetableAllSwitch();

    /**
     * When true, toolbar icons use the line's secondary foreground colour and the slice image may
     * be shown.
     */
    public boolean timetableJourneyToolbarSliceEnabled = MooseConstants.getTimetableJourneyToolbarSliceEnabled();

    /**
     * Holds the selected line href, the selected line and the disruptions LiveData observed in
     * onCreate.
     */
    private LineActivityHelper viewModel;

    /**
     * Carries the full Line plus its timetable link's date and href, so the activity can fetch the
     * timetable directly without loading the line. The line must have a timetable link, because
     * getTimetableLink() is dereferenced.
     */
    public static Intent getIntentWithLine(Context context, Line line) {
        Intent intent = new Intent(context, LineActivity.class);
        intent.putExtra(EXTRA_LINE, line);
        intent.putExtra(EXTRA_TIMETABLE_DATE, line.getTimetableLink().getDate());
        intent.putExtra(EXTRA_TIMETABLE_HREF, line.getTimetableLink().getHref());
        return intent;
    }

    /**
     * Carries only the href, so the activity first loads the line through retrieveLine.
     */
    public static Intent getIntentWithLineLink(Context context, String lineLink) {
        Intent intent = new Intent(context, LineActivity.class);
        intent.putExtra(EXTRA_LINE_HREF, lineLink);
        return intent;
    }

    /**
     * The widget flag changes back navigation. The title extra is read in getData into a local
     * only. NEW_TASK allows starting from a non-activity context such as a widget.
     */
    public static Intent getIntentWithLineLinkFromWidget(Context context, String lineLink, String lineName) {
        Intent intent = getIntentWithLineLink(context, lineLink);
        intent.putExtra(EXTRA_WIDGET_LAUNCH, true);
        intent.putExtra(EXTRA_LINE_TITLE, lineName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    public ViewBinding getBinding() {
        // Inflates a new binding on every call.
        return ActivityLineBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first: the helper below is built from the injected
        // disruptionsRepository.
        MooseModuleProviderKt.mooseComponent(this).linesComponent().inject(this);

        viewModel = new LineActivityHelper(disruptionsRepository);

        // The base toolbar is hidden, and the line-specific toolbar is inserted at index 0 of the
        // app bar to take its place.
        getToolbar().setVisibility(View.GONE);

        View toolbar = ViewExtKt.inflate(getAppbarLayout(), R.layout.include_line_toolbar, false);
        getAppbarLayout().addView(toolbar, 0);

        settingsContainer = findViewById(R.id.timetable_settings_container);
        settingsDirectionTextView = findViewById(R.id.timetable_settings_direction);
        settingsDateTextView = findViewById(R.id.timetable_settings_date);
        timetableEmpty = findViewById(R.id.timetable_empty_view);
        timetablePromptClearButton = findViewById(R.id.got_it_button);
        timetablePromptContainer = findViewById(R.id.timetable_prompt_container);
        progressIndicator = findViewById(R.id.progress_bar);
        timetable = findViewById(R.id.timetable);

        timetableToolbar = toolbar.findViewById(R.id.timetable_toolbar);
        timetableToolbarBackButton = toolbar.findViewById(R.id.timetable_toolbar_back);
        timetableLogo = toolbar.findViewById(R.id.timetable_logo);
        timetableLineTitle = toolbar.findViewById(R.id.timetable_line_title);
        timetableFavoriteMenuButton = toolbar.findViewById(R.id.timetable_favourite);
        timetableSlice = toolbar.findViewById(R.id.timetable_slice);
        alertIcon = toolbar.findViewById(R.id.alert_icon);

        // Only a default; getData replaces it from a restored state.
        if (!timetableAllSwitch) {
            stopsChoice = TimetableSettingsDialog.StopsChoice.All;
        } else {
            stopsChoice = TimetableSettingsDialog.StopsChoice.Major;
        }

        // getData runs after viewModel and alertIcon exist, because it posts to the former and
        // hides the latter. It also runs before setUpViews, which styles the toolbar from
        // selectedLine.
        getData(savedInstanceState);

        setUpViews();

        // Neither a Line nor a line href was supplied, so nothing can be shown.
        if (selectedLineHref == null) {
            finish();
            return;
        }

        timetablePromptContainer.setVisibility(View.GONE);

        // Href-only launch: lineResponse fills in the line and then fetches the timetable.
        // timetableReceived is true here only when it was restored from a saved state. The
        // timetable is then redrawn from the saved parcel instead of being fetched again.
        if (selectedLine == null) {
            retrieveLine();
        } else if (!timetableReceived) {
            retrieveTimetable();
        } else {
            if (savedInstanceState != null && savedInstanceState.containsKey("timetable")) {
                timetableResponse.invoke(savedInstanceState.getParcelable("timetable"));
                // Selection and date are applied after timetableResponse has loaded the timetable
                // into the adapter. showStops then re-applies the restored stop filter.
                timetableAdapter.selectedRow = savedInstanceState.getInt("selected_row", -1);
                timetableAdapter.selectedColumn = savedInstanceState.getInt("selected_col", -1);
                timetableAdapter.selectedDate = selectedLocalDate;
                timetableAdapter.showStops(stopsChoice);
                setupSettings();
            }
        }

        Tracker.currentPage(this);

        // Covers href-only launches; getData has already posted the href when a Line was supplied.
        viewModel.getSelectedLineHref().postValue(selectedLineHref);

        // The alerts load once selectedLine is posted, so the alert filtering below always has
        // the line.
        viewModel.getDisruptions().observe(this, new Observer<ApiResponse<SingleHal<DisruptionsResponseEmbeds>>>() {
            @Override
            public void onChanged(ApiResponse<SingleHal<DisruptionsResponseEmbeds>> response) {
                // Only successful responses are handled. Errors or loading states leave the
                // adapter alerts and the icon unchanged.
                if (response instanceof ApiResponse.Success) {
                    SingleHal<DisruptionsResponseEmbeds> data = ((ApiResponse.Success<SingleHal<DisruptionsResponseEmbeds>>) response).getData();

                    // With no embeds, the adapter keeps whatever alerts it had before.
                    if (data.getEmbeds() == null) {
                        return;
                    }

                    ArrayList<DisruptionAlert> alerts = data.getEmbeds().getAlerts();
                    // Every alert goes to the adapter, while only active alerts for this line
                    // decide the toolbar icon.
                    timetableAdapter.alerts = alerts;
                    timetableAdapter.notifyDataSetChanged();

                    // Alerts are kept when active at the selected date combined with the current
                    // time of day. They are then matched against this line's href or the hrefs of
                    // its linked lines.
                    ArrayList<DisruptionAlert> lineAlerts = DisruptionAlertExtKt.filterHref(
                            DisruptionAlertExtKt.filterActive(
                                    alerts,
                                    selectedLocalDate.toDateTime(DateTime.now())
                            ),
                            selectedLineHref,
                            selectedLine.getLinks().getLines()
                    );

                    // For example, two matching alerts show the icon; zero hide it.
                    if (lineAlerts.size() > 0) {
                        setupAlertButton(lineAlerts);
                    } else {
                        alertIcon.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any pending automatic scroll of the grid while the screen is paused.
        timetableScrollHelper.cancelScroll();
    }

    @Override
    public boolean onNavigateUp() {
        // Returning true marks the up action as handled after the list has been opened.
        if (widgetLaunch) {
            LineUtils.startTimetablesActivity(this);
            finish();
            return true;
        }
        return super.onNavigateUp();
    }

    @Override
    public void onBackPressed() {
        if (widgetLaunch) {
            LineUtils.startTimetablesActivity(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space while the line is still loading. The
     * method is called again after each toggle to refresh the icon.
     */
    private void setUpFavoriteMenuButton() {
        if (selectedLine == null) {
            timetableFavoriteMenuButton.setVisibility(View.INVISIBLE);
            return;
        }

        timetableFavoriteMenuButton.setVisibility(View.VISIBLE);

        int iconColor;
        if (timetableJourneyToolbarSliceEnabled) {
            iconColor = selectedLine.getLineSecondaryForegroundColour(this);
        } else {
            iconColor = selectedLine.getLineForegroundColour(this);
        }

        // The icon and its accessibility text both follow the stored favourite state for this
        // line's href.
        if (favouritesPreferences.isFavourite(selectedLine.getHref())) {
            timetableFavoriteMenuButton.setImageDrawable(ResourceExtKt.getDrawable(this, R.drawable.ic_favourite_on, iconColor));
            timetableFavoriteMenuButton.setContentDescription(getString(R.string.content_description_remove_favourite_timetable));
        } else {
            timetableFavoriteMenuButton.setImageDrawable(ResourceExtKt.getDrawable(this, R.drawable.ic_favourite_off, iconColor));
            timetableFavoriteMenuButton.setContentDescription(getString(R.string.content_description_add_favourite_timetable));
        }

        // Conditionally set slice
        if (timetableJourneyToolbarSliceEnabled && selectedLine.getColors() != null && selectedLine.getColors().getSecondaryBackground() != null) {
            timetableSlice.setImageDrawable(ResourceExtKt.getDrawable(this, R.drawable.slice, selectedLine.getLineSecondaryBackgroundColour(this)));
            timetableSlice.setVisibility(View.VISIBLE);
        } else {
            timetableSlice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_LINE, selectedLine);
        outState.putString(EXTRA_LINE_HREF, selectedLineHref);
        outState.putString(EXTRA_TIMETABLE_HREF, selectedLineTimetableHref);
        outState.putBoolean(EXTRA_WIDGET_LAUNCH, widgetLaunch);
        outState.putSerializable(EXTRA_TIMETABLE_DATE, selectedLocalDate);
        outState.putInt(EXTRA_TIMETABLE_BOUND, directionChoice);
        // Stored as an ordinal; getData maps it back with values()[ordinal], and 0 is the default.
        outState.putInt("stop_choice", stopsChoice.ordinal());
        // Only true when the adapter actually holds a timetable, so a restore never takes the
        // redraw path for a fetch that had not finished.
        outState.putBoolean("timetable_received", timetableReceived && timetableAdapter.originalTimetable != null);
        outState.putInt("scrollx", timetable.getActualScrollX());
        outState.putInt("scrolly", timetable.getActualScrollY());
        outState.putParcelable("timetable", timetableAdapter.originalTimetable);
        outState.putInt("selected_row", timetableAdapter.selectedRow);
        outState.putInt("selected_col", timetableAdapter.selectedColumn);
    }

    /**
     * Fills the selection fields from the intent on a fresh start, or from the saved bundle on
     * recreation, then applies the shared defaults below.
     */
    private void getData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            selectedLine = intent.getParcelableExtra(EXTRA_LINE);
            selectedLineHref = intent.getStringExtra(EXTRA_LINE_HREF);
            selectedLineTimetableHref = intent.getStringExtra(EXTRA_TIMETABLE_HREF);
            String widgetLineTitle = intent.getStringExtra(EXTRA_LINE_TITLE);
            widgetLaunch = intent.getBooleanExtra(EXTRA_WIDGET_LAUNCH, false);
            selectedLocalDate = (LocalDate) intent.getSerializableExtra(EXTRA_TIMETABLE_DATE);
            // None of the three factories above sets this extra, so their launches start at
            // direction index 0.
            directionChoice = intent.getIntExtra(EXTRA_TIMETABLE_BOUND, 0);
            // The direct timetable href is removed from the intent once read. From here on, the
            // copy in selectedLineTimetableHref is the one used.
            intent.removeExtra(EXTRA_TIMETABLE_HREF);
        } else {
            selectedLine = savedInstanceState.getParcelable(EXTRA_LINE);
            selectedLineHref = savedInstanceState.getString(EXTRA_LINE_HREF);
            selectedLineTimetableHref = savedInstanceState.getString(EXTRA_TIMETABLE_HREF);
            String widgetLineTitle = savedInstanceState.getString(EXTRA_LINE_TITLE);
            widgetLaunch = savedInstanceState.getBoolean(EXTRA_WIDGET_LAUNCH, false);
            selectedLocalDate = (LocalDate) savedInstanceState.getSerializable(EXTRA_TIMETABLE_DATE);
            directionChoice = savedInstanceState.getInt(EXTRA_TIMETABLE_BOUND, 0);

            stopsChoice = TimetableSettingsDialog.StopsChoice.values()[savedInstanceState.getInt("stop_choice", 0)];
            // Falls back to the field's current value, which is false on a new instance.
            timetableReceived = savedInstanceState.getBoolean("timetable_received", timetableReceived);
            // The saved scroll is restored only when both offsets are present and non-negative.
            if (savedInstanceState.getInt("scrollx", -1) > -1 && savedInstanceState.getInt("scrolly", -1) > -1) {
                timetable.scrollTo(savedInstanceState.getInt("scrollx", -1), savedInstanceState.getInt("scrolly", -1));
            }
        }

        // A known Line is the source of the href. Posting both values starts the disruption
        // loading, and the alert icon stays hidden until matching alerts arrive.
        if (selectedLine != null) {
            selectedLineHref = selectedLine.getHref();
            viewModel.getSelectedLineHref().postValue(selectedLineHref);
            viewModel.getSelectedLine().postValue(selectedLine);
            alertIcon.setVisibility(View.GONE);
        }

        // With no date supplied, today is used.
        if (selectedLocalDate == null) {
            selectedLocalDate = new LocalDate();
        }
    }

    /**
     * One alert opens its detail screen directly by id. More alerts open the list screen with all
     * their ids and the selected date. For example, three alerts start DisruptionsActivity with
     * three ids.
     */
    private void setupAlertButton(ArrayList<DisruptionAlert> lineAlerts) {
        int iconColor;
        if (timetableJourneyToolbarSliceEnabled) {
            iconColor = selectedLine.getLineSecondaryForegroundColour(this);
        } else {
            iconColor = selectedLine.getLineForegroundColour(this);
        }
        Drawable drawable = ResourceExtKt.getDrawable(this, R.drawable.ic_nav_planned_disruptions, iconColor);
        alertIcon.setImageDrawable(drawable);
        alertIcon.setVisibility(View.VISIBLE);

        alertIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This default intent is replaced when there is exactly one alert.
                Intent i = new Intent(v.getContext(), DisruptionsActivity.class);
                MooseTracker.tappedServiceAlert(LineActivity.this, lineAlerts);
                if (lineAlerts.size() == 1) {
                    i = new Intent(v.getContext(), DisruptionDetailActivity.class);
                    i.putExtra("extra_disruption", lineAlerts.get(0).getId());
                } else {
                    i.putExtra("disruptions", new ArrayList(CollectionsKt.map(lineAlerts, new Function1<DisruptionAlert, String>() {
                        @Override
                        public String invoke(DisruptionAlert disruptionAlert) {
                            return disruptionAlert.getId();
                        }
                    })));
                    // Sends the selected date at the current time of day.
                    i.putExtra("date", selectedLocalDate.toDateTimeAtCurrentTime());
                }

                v.getContext().startActivity(i);
            }
        });
    }

    /**
     * Wires every click handler and the grid adapter. The settings row's parent stays hidden until
     * timetableResponse shows it, so the dialog can only open once directions exist.
     */
    private void setUpViews() {
        settingsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimetableSettingsDialog timetableDialog = new TimetableSettingsDialog(LineActivity.this, directionChoice, stopsChoice, selectedLocalDate, directions, LineActivity.this);
                timetableDialog.show();
            }
        });
        ((View) settingsContainer.getParent()).setVisibility(View.GONE);
        timetablePromptClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the dismissal in preferences, so shouldShowTimetablePrompt can stay
                // false on later visits.
                promptsPreferences.timetablePromptHidden();
                timetablePromptContainer.setVisibility(View.GONE);
            }
        });

        // The adapter is set up before being attached, and the scroll helper drives both the table
        // and the adapter.
        timetableAdapter.setUp(this);
        timetable.setAdapter(timetableAdapter);
        timetableScrollHelper = new TimetableScrollHelper(timetable, timetableAdapter);

        timetableToolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes in both cases; the timetables list opens first only for widget
                // launches.
                if (widgetLaunch) {
                    LineUtils.startTimetablesActivity(LineActivity.this);
                }
                finish();
            }
        });

        timetableFavoriteMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is invisible before the line loads, but this guard still covers any
                // earlier tap.
                if (selectedLine == null) {
                    return;
                }

                // Toggles the favourite. Only adding shows the snackbar and the home-screen widget
                // prompt.
                if (favouritesPreferences.isFavourite(selectedLine.getHref())) {
                    MooseTracker.removedFavouritedLine(LineActivity.this, selectedLine);
                    favouritesPreferences.unfavouriteAndSync(selectedLine);
                } else {
                    MooseTracker.favouritedLine(LineActivity.this, selectedLine);
                    favouritesPreferences.favouriteAndSync(selectedLine);
                    SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.line_added_to_favorites), SnackbarUtils.INFO);
                    MooseWidgetUtils.showFavouriteTimetableWidgetPrompt(LineActivity.this, selectedLine.getLineNameWithLinkedLines(), selectedLine.getHref());
                }
                setUpFavoriteMenuButton();
            }
        });

        // Styles the toolbar now if the line is already known; lineResponse calls this again once
        // a fetched line arrives.
        setupToolbarLineProperties();
    }

    /**
     * Hides or updates the favourite button even without a line, then applies the line's title,
     * colours and logo.
     */
    private void setupToolbarLineProperties() {
        setUpFavoriteMenuButton();

        if (selectedLine == null) {
            return;
        }

        timetableLineTitle.setText(selectedLine.getLineNameWithLinkedLines());

        timetableLogo.setContentDescription(selectedLine.getLineNameWithLinkedLines());

        int bgColor = selectedLine.getLineBackgroundColour(this);
        int fgColor = selectedLine.getLineForegroundColour(this);

        // Tints the toolbar and status area with the line's background colour.
        ContextExtKt.setActionStatusColor(this, timetableToolbar, bgColor);

        timetableLineTitle.setTextColor(fgColor);
        timetableToolbarBackButton.setImageDrawable(ResourceExtKt.getDrawable(this, R.drawable.ic_arrow_back, fgColor));

        // When a logo href exists, the logo replaces the text title.
        if (selectedLine.getLogoHref() != null) {
            Picasso.with(this).load(selectedLine.getLogoHref()).into(timetableLogo);

            timetableLogo.setVisibility(View.VISIBLE);
            timetableLineTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Reads directions, which are filled by timetableResponse. The index is clamped: with two
     * directions, a choice of 5 gives min(1, 5) = 1, and a choice of -1 gives max(0, -1) = 0.
     */
    private void setupSettings() {
        settingsDirectionTextView.setText(getString(R.string.timetable_destination, directions.get(Math.max(0, Math.min(directions.size() - 1, directionChoice))).getDestination()));

        settingsDateTextView.setText(DateTimeExtKt.asDateDisplay(selectedLocalDate, true));
    }

    /**
     * Hides the grid, the empty view and the settings while loading. The result goes to
     * lineResponse, lineError or networkResponse.
     */
    private void retrieveLine() {
        progressIndicator.setVisibility(View.VISIBLE);

        timetable.setVisibility(View.GONE);
        timetableEmpty.setVisibility(View.GONE);
        ((View) settingsContainer.getParent()).setVisibility(View.GONE);

        lineHelper.getLine(selectedLineHref, this, lineResponse, lineError, networkResponse);
    }

    /**
     * Chooses the source in order: first the one-shot direct href, then the switch template
     * expanded with the chosen direction's name and the API-formatted date, and otherwise an error
     * snackbar. For example, direction 1 of 2 uses directions.get(1).getName().
     */
    private void retrieveTimetable() {
        // Reset first, so a settings change made during this fetch triggers another fetch.
        timetableReceived = false;
        progressIndicator.setVisibility(View.VISIBLE);
        timetable.setVisibility(View.GONE);
        timetableEmpty.setVisibility(View.GONE);
        if (selectedLineTimetableHref != null) {
            lineHelper.getTimetable(selectedLineTimetableHref, this, timetableResponse, timetableError, networkResponse);
        } else if (directions != null && directionChoice < directions.size()) {
            UriTemplate template = UriTemplate.fromTemplate(retrievedTimetableSwitch)
                    .set("direction", directions.get(directionChoice).getName())
                    .set("date", LineUtils.formatDateForApi(selectedLocalDate));
            lineHelper.getTimetable(template.expand(), this, timetableResponse, timetableError, networkResponse);

        } else {
            SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.generic_unknown_error), SnackbarUtils.ERROR);
        }
    }

    @Override
    public void onTimetableSettingsChanged(int directionChoice, LocalDate date, TimetableSettingsDialog.StopsChoice stopsChoice) {

        selectedLineTimetableHref = null;

        boolean directionChanged = this.directionChoice != directionChoice;
        boolean dateChanged = !selectedLocalDate.equals(date);
        boolean stopsChoiceChanged = this.stopsChoice != stopsChoice;

        this.directionChoice = directionChoice;
        this.selectedLocalDate = date;
        this.stopsChoice = stopsChoice;

        setupSettings();

        // With no timetable yet, a new fetch starts. A direction or date change also refetches. A
        // change to the stop filter alone re-filters the loaded grid locally; for example, Major
        // to All with the same date makes no network call. With no change, only the labels
        // refresh.
        if (!timetableReceived) {
            retrieveTimetable();
        } else if (directionChanged || dateChanged) {
            retrieveTimetable();
        } else if (stopsChoiceChanged) {
            timetableAdapter.selectedDate = selectedLocalDate;
            timetableAdapter.showStops(stopsChoice);
        }
    }

    /**
     * Retries the stage that failed: the line while it is unknown, otherwise the timetable.
     */
    private final Function1<View, Unit> retryOnClickListener = new Function1<View, Unit>() {
        @Override
        public Unit invoke(View v) {
            if (selectedLine == null) {
                retrieveLine();
            } else {
                retrieveTimetable();
            }
            return null;
        }
    };

    /**
     * Stores the switch template, the directions and the direction the server reports, then shows
     * the settings row. An empty timetable shows a message naming the line; otherwise the grid is
     * filled and scrolled to the selected date.
     */
    private final Function1<Timetable, Unit> timetableResponse = new Function1<Timetable, Unit>() {
        @Override
        public Unit invoke(Timetable response) {
            selectedLineTimetableHref = null;
            retrievedTimetableSwitch = response.getSwitch().getHref();

            directions = response.getDirections();

            // The server's direction replaces the local choice, so the settings label matches the
            // timetable actually returned.
            directionChoice = LineUtils.getDirectionChoice(directions, response.getDirection());

            timetableReceived = true;
            progressIndicator.setVisibility(View.GONE);
            setupSettings();
            ((View) settingsContainer.getParent()).setVisibility(View.VISIBLE);
            if (response.isEmpty()) {
                timetableEmpty.setText(getString(R.string.no_timetable_text, selectedLine.getLineNameWithLinkedLines()));
                timetableEmpty.setVisibility(View.VISIBLE);
            } else {
                timetableAdapter.selectedDate = selectedLocalDate;
                timetableAdapter.setTimetable(response, stopsChoice);
                timetable.setVisibility(View.VISIBLE);
                timetableScrollHelper.scrollTimetable(selectedLocalDate);
                // Counts the first shown timetable once per instance, then asks preferences
                // whether the prompt should appear.
                if (!timetableViewRecorded) {
                    timetableViewRecorded = true;
                    promptsPreferences.timetableShown();
                    if (promptsPreferences.shouldShowTimetablePrompt()) {
                        timetablePromptContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            return null;
        }
    };
    /**
     * Clears the direct href, so a later fetch uses the switch template. Unlike networkResponse,
     * it offers no retry action.
     */
    private final Function2<String, Integer, Unit> timetableError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer errorCode) {
            selectedLineTimetableHref = null;
            progressIndicator.setVisibility(View.GONE);
            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }
            SnackbarUtils.queueSnackbar(getSnackbar(), message, SnackbarUtils.ERROR);
            return null;
        }
    };

    /**
     * Widget taps are tracked once the line arrives. Without a timetable link only the line's
     * alerts follow. Otherwise the link's date replaces the selected date before the timetable fetch.
     */
    private final Function1<Line, Unit> lineResponse = new Function1<Line, Unit>() {
        @Override
        public Unit invoke(Line line) {
            if (widgetLaunch) {
                MooseTracker.tappedFavouriteLineWidget(LineActivity.this, line);
            }

            // Stored before the timetable fetch, because timetableResponse names this line when
            // the timetable is empty.
            selectedLine = line;

            TimetableLink timetableLink = line.getTimetableLink();
            if (timetableLink == null) {
                progressIndicator.setVisibility(View.GONE);
                setupToolbarLineProperties();
                viewModel.getSelectedLine().postValue(selectedLine);
                return null;
            }

            selectedLineTimetableHref = timetableLink.getHref();
            selectedLocalDate = timetableLink.getDate();
            // The toolbar is styled before the timetable request starts.
            setupToolbarLineProperties();
            retrieveTimetable();

            viewModel.getSelectedLine().postValue(selectedLine);

            return null;
        }
    };

    /**
     * Shows the server message, or a generic one when the message is null, with no retry action.
     */
    private final Function2<String, Integer, Unit> lineError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String message, Integer errorCode) {
            progressIndicator.setVisibility(View.GONE);
            if (message == null) {
                message = getString(R.string.generic_unknown_error);
            }
            SnackbarUtils.queueSnackbar(getSnackbar(), message, SnackbarUtils.ERROR);
            return null;
        }
    };

    /**
     * Shared by both fetches. Its retry action runs retryOnClickListener, which picks the line or
     * the timetable stage.
     */
    public final Function0<Unit> networkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            progressIndicator.setVisibility(View.GONE);
            SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.generic_network_error), getString(R.string.generic_retry), retryOnClickListener, SnackbarUtils.ERROR);
            return null;
        }
    };
}
