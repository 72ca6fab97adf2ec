/*
 * Screen where the user types a place query and picks a result, which is returned to the calling
 * activity. Each text change calls search(), which sends the query and the last known GPS position
 * to SearchHelper on a lifecycle-bound coroutine scope, and its three callbacks fill the adapter
 * or queue an error snackbar. GpsHelper is connected in onStart and disconnected in onStop, and
 * each fix updates the shared userLocation fields. A term passed in the launching intent is read
 * in onCreate and typed into the field once in onResume, which starts the first search. Choosing a
 * row writes a title and a LatLng onto the launching intent, sets RESULT_OK and finishes.
 */
package com.fensanix.features.journeyplanner.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.api.SingleHal;
import com.fensanix.features.search.api.SearchResult;
import com.fensanix.features.search.api.SearchResultsApiEmbeds;
import com.fensanix.features.search.api.helper.SearchHelper;
import com.fensanix.features.search.ui.adapter.SearchResultAdapter;
import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.GeoJsonExtKt;
import com.fensanix.framework.util.NumberExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.feedback.FeedbackUtils;
import com.fensanix.framework.util.helper.GpsHelper;
import com.fensanix.framework.util.tracking.Tracker;
import com.fensanix.framework.view.TextWatcherWrapper;
import com.fensanix.framework.view.divider.BottomShadowDivider;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.moose.R;
import com.fensanix.moose.databinding.ActivitySearchBinding;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.fensanix.moose.util.MooseTracker;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class SearchActivity extends BaseActivity {

    private static final String EXTRA_SEARCH_TERM = "EXTRA_SEARCH_TERM";
    public static final String EXTRA_LOCATION = "EXTRA_LOCATION";
    public static final String EXTRA_USER_LOCATION = "EXTRA_USER_LOCATION";

    private static final String TAG = "SearchActivity";

    @Inject
    public SearchHelper searchHelper;

    private GpsHelper gpsHelper = new GpsHelper();
    public SearchResultAdapter searchResultAdapter;
    private EditText searchView;
    private View clearSearchIcon;

    private final Function1<View, Unit> retryOnClickListener = new Function1<View, Unit>() {
        @Override
        public Unit invoke(View view) {
            search();
            return null;
        }
    };
    private LatLng userLocation;
    private String userLocationString;
    private String searchTerm;
    private boolean initialLocation = true;

    /**
     * searchTerm must not be null, since equals is called on it. If it equals the "my location"
     * label, no extra is added and the field starts empty.
     */
    public static Intent getIntentWithSearchTerm(Context context, String searchTerm) {
        Intent intent = new Intent(context, SearchActivity.class);
        if (!searchTerm.equals(context.getString(R.string.my_location))) {
            intent.putExtra(EXTRA_SEARCH_TERM, searchTerm);
        }
        return intent;
    }


    @Override
    public ViewBinding getBinding() {
        return ActivitySearchBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any text change, because search() dereferences the injected
        // searchHelper.
        MooseModuleProviderKt.mooseComponent(this).journeyPlannerComponent().inject(this);

        // Don't show the normal toolbar
        getToolbar().setVisibility(View.GONE);

        View toolbar = ViewExtKt.inflate(getAppbarLayout(), R.layout.include_search_toolbar, false);
        // Index 0 places the custom search bar ahead of any other app bar children.
        getAppbarLayout().addView(toolbar, 0);

        searchView = toolbar.findViewById(R.id.search_edit_text);
        searchView.setHint(getString(R.string.journey_planner_search_hint));
        // Every edit runs a search, including the setText in onResume and the clear button's empty
        // text.
        searchView.addTextChangedListener(new TextWatcherWrapper() {
            @Override
            public void afterTextChanged(Editable editable) {
                search();
            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed, to hide the keyboard. Other actions return
                // false so default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ViewExtKt.hideKeyboard(searchView);
                    handled = true;
                }
                return handled;
            }
        });

        clearSearchIcon = toolbar.findViewById(R.id.clear_text_button);
        searchResultAdapter = new SearchResultAdapter(this, false);

        final RecyclerView recyclerView = findViewById(R.id.stops);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clears existing decorations so the two added below are the only ones on the list.
        ViewExtKt.removeAllItemDecorations(recyclerView);

        // Add list separator
        recyclerView.addItemDecoration(new SomeDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL,
                -1,
                true,
                new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
                    // Ignore last item
                    @Override
                    public Boolean invoke(Integer position, RecyclerView.ViewHolder holder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
                        // With 5 items, positions 0 to 3 get a separator and position 4 gets none.
                        return position < adapter.getItemCount() - 1;
                    }
                }));

        recyclerView.addItemDecoration(new BottomShadowDivider(this, new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            // Only last item
            @Override
            public Boolean invoke(Integer position, RecyclerView.ViewHolder holder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
                // With 5 items, only position 4 gets the bottom shadow.
                return position == adapter.getItemCount() - 1;
            }
        }));

        View menuIcon = toolbar.findViewById(R.id.menu_icon);
        menuIcon.setContentDescription(getString(R.string.content_description_icon_menu));
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        searchResultAdapter.setListener(new SearchResultAdapter.Listener() {
            @Override
            public void resultSelected(boolean myLocation, SearchResult searchResult, int position) {

                // The launching intent is reused as result data, so the caller's own extras come
                // back too, except the search term removed at the end of onCreate.
                Intent intent = getIntent();
                if (myLocation) {
                    MooseTracker.performedSearch(SearchActivity.this, searchView.getText().toString(), getString(R.string.my_location), position);
                    intent.putExtra("EXTRA_TITLE", getString(R.string.my_location));
                    // This is whatever the GPS callback last stored.
                    intent.putExtra(EXTRA_LOCATION, userLocation);
                } else {
                    MooseTracker.performedSearch(SearchActivity.this, searchView.getText().toString(), searchResult.getCommonName(), position);
                    intent.putExtra("EXTRA_TITLE", searchResult.getCommonName());
                    // The result's GeoJSON location is converted to a LatLng so both branches
                    // return the same extra type.
                    intent.putExtra(EXTRA_LOCATION, GeoJsonExtKt.getLatLng(searchResult.getLocation()));
                    intent.putExtra("EXTRA_SEARCH_RESULE", searchResult);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void feedbackSelected() {
                Tracker.tappedInlineFeedback(SearchActivity.this);
                FeedbackUtils.openFeedbackForm(getApplication(), TAG, getDebugInformation());
            }
        });

        clearSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty text fires afterTextChanged, so search() hides this icon and clears
                // the results.
                searchView.setText("");
            }
        });
        clearSearchIcon.setContentDescription(getString(R.string.content_description_icon_clear_search));
        // Hidden until search() sees non-empty text.
        clearSearchIcon.setVisibility(View.GONE);

        final Intent intent = getIntent();
        searchTerm = intent.getStringExtra(EXTRA_SEARCH_TERM);
        // Removing it keeps the term out of the result intent that resultSelected builds from
        // getIntent().
        intent.removeExtra(EXTRA_SEARCH_TERM);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter's location is cleared on every resume and is set again only when the GPS
        // callback delivers a fix.
        searchResultAdapter.useUserLocation(null);

        if (searchTerm != null && !searchTerm.isEmpty()) {
            // setText fires afterTextChanged, which runs the search. The term is used once, so a
            // later resume keeps what the user has typed since.
            searchView.setText(searchTerm);
            // Cleared so a later resume does not overwrite text typed since.
            searchTerm = null;
        }

        Tracker.currentPage(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The callback ignores its second argument. It stores the fix and builds the query string,
        // e.g. 51.5 and -0.12 give "51.5,-0.12".
        gpsHelper.connect(this, true, new Function2<LatLng, Boolean, Unit>() {
            @Override
            public Unit invoke(LatLng latLng, Boolean firstTime) {
                userLocation = latLng;
                userLocationString = userLocation.latitude + "," + userLocation.longitude;

                searchResultAdapter.useUserLocation(userLocation);

                // Only the first fix that arrives while the field has text re-runs the search with
                // the location. Fixes that arrive while the field is empty leave the flag set, so
                // a later fix can still trigger that search.
                if (initialLocation) {
                    if (!searchView.getText().toString().isEmpty()) {
                        initialLocation = false;
                        search();
                    }
                }
                return null;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        gpsHelper.disconnect();
    }

    private void search() {
        String searchString = searchView.getText().toString();
        // An empty query never reaches SearchHelper. The list is emptied locally.
        if (searchString.isEmpty()) {
            clearSearchIcon.setVisibility(View.GONE);
            setSearchResults(new ArrayList<SearchResult>());
        } else {
            clearSearchIcon.setVisibility(View.VISIBLE);
            // userLocationString is null until the first GPS fix. The lifecycle coroutine scope
            // ties the request to this activity's lifecycle.
            searchHelper.search(searchString, userLocationString, LifecycleKt.getCoroutineScope(getLifecycle()), searchResponse, searchError, networkResponse);
        }
    }

    /**
     * Success callback passed to SearchHelper.search.
     */
    final Function1 searchResponse = new Function1<SingleHal<SearchResultsApiEmbeds>, Unit>() {
        @Override
        public Unit invoke(SingleHal<SearchResultsApiEmbeds> hal) {
            // The feedback row is shown even when the response has no embeds. In that case the
            // previous results are cleared.
            searchResultAdapter.showFeedback();
            if (hal.getEmbeds() != null) {
                setSearchResults(hal.getEmbeds().getPlace());
            } else {
                setSearchResults(new ArrayList<SearchResult>());
            }
            return null;
        }
    };

    /**
     * Error callback. A null message is replaced by the generic unknown-error string before the
     * snackbar is queued.
     */
    final Function2 searchError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorResponse, Integer errorCode) {
            if (errorResponse == null) {
                errorResponse = getString(R.string.generic_unknown_error);
            }
            SnackbarUtils.queueSnackbar(getSnackbar(), errorResponse, SnackbarUtils.ERROR);
            return null;
        }
    };

    /**
     * Network-failure callback. Its Retry action calls search() again with the field's current
     * text.
     */
    final Function0 networkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            SnackbarUtils.queueSnackbar(getSnackbar(),
                    getString(R.string.generic_network_error),
                    getString(R.string.generic_retry),
                    retryOnClickListener,
                    SnackbarUtils.ERROR);
            return null;
        }
    };

    /**
     * All result updates, whether from a response or from an empty query, go through this method.
     */
    private void setSearchResults(List<SearchResult> searchResults) {
        searchResultAdapter.setSearchResults(searchResults);
    }

    /**
     * Builds the text for the feedback form: the query, then a "my location" line if the adapter
     * has a location, then one line per result as name, locality in brackets and an optional
     * distance.
     */
    private String getDebugInformation() {
        StringBuilder sb = new StringBuilder();
        sb.append("Search term: ").append(searchView.getText().toString()).append("\n\n");

        if (searchResultAdapter.isUserLocationSet()) {
            sb.append(getString(R.string.my_location)).append("\n");
        }

        for (SearchResult searchResult : searchResultAdapter.getSearchResults()) {
            String commonName = searchResult.getCommonName();
            String locality = searchResult.getLocalityName();
            // The distance string is parsed as an int before formatting, e.g. "250" becomes 250
            // and is passed to asDistanceString. A null distance adds nothing.
            String distance = (searchResult.getDistance() != null) ? " - " + NumberExtKt.asDistanceString(Integer.parseInt(searchResult.getDistance())) : "";
            sb.append(commonName).append(" (").append(locality).append(") ").append(distance).append("\n");
        }

        return sb.toString();
    }
}
