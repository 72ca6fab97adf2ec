/*
 * Shows place search results for a term received over an Otto bus, and reports the user's picks,
 * errors and feedback requests back onto the same bus. Dependencies are injected in onAttach and
 * the list and its adapter are built in onActivityCreated. GPS is connected from onStart to
 * onStop, and bus events are received only from onResume to onPause. Every term change goes
 * through search(), which either empties the list or asks SearchHelper to query with the term and
 * the last known location. SearchHelper's three callback fields then fill the adapter or post
 * error events.
 */
package com.fensanix.features.search.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.api.SingleHal;
import com.fensanix.features.search.api.NetworkErrorEvent;
import com.fensanix.features.search.api.SearchErrorEvent;
import com.fensanix.features.search.api.SearchFeedbackSelectedEvent;
import com.fensanix.features.search.api.SearchResult;
import com.fensanix.features.search.api.SearchResultSelectedEvent;
import com.fensanix.features.search.api.SearchResultsApiEmbeds;
import com.fensanix.features.search.api.SearchTermChangedEvent;
import com.fensanix.features.search.api.helper.SearchHelper;
import com.fensanix.features.search.ui.adapter.SearchResultAdapter;
import com.fensanix.framework.util.NumberExtKt;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.helper.GpsHelper;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class SearchFragment extends Fragment {

    /** The host activity (androidx Fragment has no getLifecycleActivity of its own). */
    private FragmentActivity getLifecycleActivity() {
        // Returns null while the fragment is not attached, so the callers below must run between
        // attach and detach.
        return getActivity();
    }

    private static final String TAG = "SearchFragment";

    public static SearchFragment newInstance() { return new SearchFragment(); }

    /**
     * Created in onActivityCreated; the GPS, bus and response callbacks all use it, so none of
     * them may run before that point.
     */
    private SearchResultAdapter searchResultAdapter;
    private RecyclerView searchResultsList;
    /**
     * Latest term taken from a SearchTermChangedEvent; null until the first event arrives.
     */
    private String searchTerm;
    /**
     * Location as "latitude,longitude" text passed to SearchHelper; stays null until the first GPS
     * fix, so earlier searches go out without a location.
     */
    private String userLocationString;
    private LatLng userLocation;

    //region Dependencies

    @Inject
    public Bus ottoBus;

    /**
     * SearchFragment_MembersInjector assigns this field and ottoBus directly when onAttach runs
     * the injection.
     */
    @Inject
    public SearchHelper searchHelper;

    /**
     * Created with the fragment rather than injected; connected in onStart and disconnected in
     * onStop.
     */
    private GpsHelper gpsHelper = new GpsHelper();

    //endregion

    //region Lifecycle

    /**
     * Enables automatic injection of dependencies.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Must run before any bus or helper use, because it fills ottoBus and searchHelper through
        // the search component.
        MooseModuleProviderKt.mooseComponent(context).searchComponent().inject(this);
    }

    /**
     * Create the view and find the results list.
     *
     * @return Created view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fensanix.moose.R.layout.fragment_search, container, false);
        // Kept so onActivityCreated can attach the adapter, layout manager and divider once the
        // activity exists.
        searchResultsList = view.findViewById(com.fensanix.moose.R.id.search_results);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchResultAdapter = new SearchResultAdapter(getLifecycleActivity());
        searchResultsList.setAdapter(searchResultAdapter);
        searchResultsList.setItemAnimator(new DefaultItemAnimator());
        searchResultsList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        // Removing existing decorations first leaves exactly one divider on the list, even if
        // decorations were already present.
        ViewExtKt.removeAllItemDecorations(searchResultsList);
        searchResultsList.addItemDecoration(new SomeDividerItemDecoration(getLifecycleActivity(),
                        LinearLayoutManager.VERTICAL,
                        -1,
                        true,
                        new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
                            @Override
                            public Boolean invoke(Integer position, RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder> viewHolderAdapter) {
                                // Only draw dividers below search results.
                                return viewHolderAdapter.getItemViewType(position) == SearchResultAdapter.SEARCH_RESULT;
                            }
                        }));

        // Turns adapter clicks into bus events; the selected-result event carries the current
        // userLocation, which is still null before the first GPS fix.
        searchResultAdapter.setListener(new SearchResultAdapter.Listener() {
            @Override
            public void resultSelected(boolean userLocationRequired, @Nullable SearchResult searchResult, int position) {
                // Publish an event using the otto bus.
                ottoBus.post(
                        new SearchResultSelectedEvent(userLocationRequired, position, SearchFragment.this.userLocation, searchResult));
            }

            @Override
            public void feedbackSelected() {
                ottoBus.post(
                        new SearchFeedbackSelectedEvent(getDebugInformation()));
            }
        });
    }

    /**
     * Stays true until a GPS fix arrives while a non-empty term is set, so only that first
     * qualifying fix starts a search on its own.
     */
    private boolean initialLocation = true;

    /**
     * Pairing register here with unregister in onPause means search-term events posted while the
     * fragment is paused are not received.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register to receive events posted by the Otto event bus.
        ottoBus.register(this);

        // Disable the user location option until we have it.
        searchResultAdapter.useUserLocation(null);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Configure GPS.
        gpsHelper.connect(requireActivity(), true, new Function2<LatLng, Boolean, Unit>() {
            // Runs on each location update; firstTime is ignored, and initialLocation alone
            // decides whether this update starts a search.
            @Override
            public Unit invoke(LatLng location, Boolean firstTime) {
                userLocation = location;
                // Example: latitude 51.5 and longitude -0.12 give "51.5,-0.12".
                userLocationString = userLocation.latitude + "," + userLocation.longitude;

                // As we now have a user location, enable the my location option.
                searchResultAdapter.useUserLocation(userLocation);

                // If the initial location, trigger load if the search is not null.
                if (initialLocation && searchTerm != null && !searchTerm.isEmpty()) {
                    // Cleared only here, so a fix that arrives while the term is empty leaves the
                    // flag set for a later fix.
                    initialLocation = false;

                    search();
                }

                return null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // After this, term changes posted on the bus no longer reach onSearchTermChanged until the
        // next resume.
        ottoBus.unregister(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Tidy up the GPS when the fragment stops.
        gpsHelper.disconnect();
    }

    @Override
    public void onDestroy() {
        MooseConstants.getRemoveSearchAdvertHelper().invoke();

        super.onDestroy();
    }

    //endregion

    //region Feedback

    private String getDebugInformation() {
        // Builds plain text for the feedback event: the term, a blank line, a my-location line
        // when the adapter has a location, then one line per result. Example: a result named Mill
        // in Leeds with distance "1200" becomes "Mill (Leeds) " followed by 1200 formatted by
        // asDistanceString, while a null distance prints "-".
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("Search term: ").append(searchTerm).append("\n\n");

        if (searchResultAdapter.isUserLocationSet()) {
            stringBuilder.append(getString(com.fensanix.moose.R.string.my_location)).append("\n");
        }

        for (SearchResult searchResult : searchResultAdapter.getSearchResults()) {
            String name = searchResult.getCommonName();
            String locality = searchResult.getLocalityName();
            // The distance arrives as text and is parsed as an integer before it is formatted.
            String distance = searchResult.getDistance() != null ? NumberExtKt.asDistanceString(Integer.parseInt(searchResult.getDistance())) : "-";

            stringBuilder.append(name).append(" (").append(locality).append(") ").append(distance).append("\n");
        }

        return stringBuilder.toString();
    }

    //endregion

    //region SearchTermListener

    @Subscribe
    public void onSearchTermChanged(SearchTermChangedEvent searchTermChangedEvent) {
        // Replaces the previous term even with null or empty, which search() then treats as a
        // request to empty the list.
        searchTerm = searchTermChangedEvent.getSearchTerm();

        search();
    }

    private void search() {
        searchResultAdapter.setSearchTerm(searchTerm);

        // A null or empty term never reaches the network; the list is emptied instead.
        if (searchTerm == null || searchTerm.isEmpty()) {
            setSearchResults(new ArrayList<>());
        } else {
            // Hands over the lifecycle coroutine scope and the three callback fields below;
            // userLocationString may still be null at this point.
            searchHelper.search(
                    searchTerm,
                    userLocationString,
                    LifecycleKt.getCoroutineScope(getLifecycle()),
                    searchResponse,
                    searchError,
                    networkResponse);
        }
    }
    
    final Function1<SingleHal<SearchResultsApiEmbeds>, Unit> searchResponse =
            new Function1<SingleHal<SearchResultsApiEmbeds>, Unit>() {
                @Override
                public Unit invoke(SingleHal<SearchResultsApiEmbeds> searchResultsResponse) {
                    // Feedback is offered for every successful response, even one without embedded
                    // data, in which case the previous list stays on screen.
                    searchResultAdapter.showFeedback();

                    // If the response contains embedded data then process it.
                    if (searchResultsResponse.getEmbeds() != null) {
                        setSearchResults(searchResultsResponse.getEmbeds().getPlace());
                    }

                    return null;
                }
            };

    /**
     * A null message falls back to the generic error string. The status code is not used.
     */
    final Function2<String, Integer, Unit> searchError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String error, Integer statusCode) {
            String errorString = error == null ? getString(com.fensanix.moose.R.string.generic_unknown_error) : error;

            ottoBus.post(
                    new SearchErrorEvent(errorString));

            return null;
        }
    };

    /**
     * Posts a NetworkErrorEvent with no details and changes no state in this fragment.
     */
    final Function0<Unit> networkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            ottoBus.post(
                    new NetworkErrorEvent());

            return null;
        }
    };

    /**
     * Single point where results reach the adapter, used both for the emptied list and for fetched
     * results.
     */
    private void setSearchResults(List<SearchResult> searchResults) {
        searchResultAdapter.setSearchResults(searchResults);
    }

    //endregion
}
