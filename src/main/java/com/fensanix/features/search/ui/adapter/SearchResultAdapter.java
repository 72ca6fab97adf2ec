/*
 * Lists search results in a RecyclerView with up to three extra rows: a user-location row first
 * once a location is set, a feedback row after the results once showFeedback() is called, and an
 * advert row last when enabled and an advert layout is configured. getItemCount adds these rows to
 * the result count, and getItemViewType singles out the final row as the advert. Binding and click
 * handling both subtract the location row before indexing searchResults. Clicks go through a
 * wrapper that turns a position into a call on the caller's Listener.
 */
package com.fensanix.features.search.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.search.api.SearchResult;
import com.fensanix.features.search.ui.adapter.viewholder.SearchAdvertViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.SearchResultViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.SearchViewHolder;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchViewHolder> {

    public static final int SEARCH_RESULT = 0;
    public static final int SEARCH_ADVERT = 1;

    private List<SearchResult> searchResults = new ArrayList<>();
    private boolean showFeedback;
    private boolean showSearchAdvert;
    private final Activity activity;
    private Listener listener;
    private String searchTerm;
    private LatLng userLocation;

    public SearchResultAdapter(Activity activity) {
        this(activity, true);
    }

    public SearchResultAdapter(Activity activity, boolean showSearchAdvert) {
        this.activity = activity;
        // A layout id of 0 means no advert layout is set, and onCreateViewHolder inflates that id,
        // so the advert row is enabled only when an id exists.
        this.showSearchAdvert = showSearchAdvert && MooseConstants.getSearchAdvertLayout() != 0;
    }

    /**
     * Keeps the caller's list reference, which getSearchResults then returns.
     */
    public void setSearchResults(List<SearchResult> result) {
        this.searchResults = result;
        notifyDataSetChanged();
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        notifyDataSetChanged();
    }

    public List<SearchResult> getSearchResults() {
        return this.searchResults;
    }

    public void useUserLocation(LatLng latLng) {
        // Only update when the location switches between set and unset.
        if ((!isUserLocationSet() && latLng == null) || (isUserLocationSet() && latLng != null)) {
            return;
        }
        userLocation = latLng;
        notifyDataSetChanged();
    }

    public boolean isUserLocationSet() {
        return userLocation != null;
    }

    /**
     * This does not call notifyDataSetChanged, so the feedback row only shows after the next
     * change notification.
     */
    public void showFeedback() {
        this.showFeedback = true;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SEARCH_RESULT:
                View searchResultLayout = ViewExtKt.inflate(parent, R.layout.list_search_result, false);
                return new SearchResultViewHolder(searchResultLayout);
            case SEARCH_ADVERT:
                View searchAdvertLayout = ViewExtKt.inflate(parent, MooseConstants.getSearchAdvertLayout(), false);
                return new SearchAdvertViewHolder(searchAdvertLayout);
            default:
                throw new IllegalStateException("Could not find view type" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holderBase, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case SEARCH_RESULT:
                setUpSearchResultViewHolder(holderBase, position);
                break;
            case SEARCH_ADVERT:
                ((SearchAdvertViewHolder) holderBase).setUpAdverts(activity, searchTerm, userLocation);
                break;
            default:
                throw new IllegalStateException("Could not find view type " + viewType + " position: " + position);
        }
    }

    private void setUpSearchResultViewHolder(SearchViewHolder holderBase, int position) {
        SearchResultViewHolder holder = (SearchResultViewHolder) holderBase;

        // Repeats the bind-time mapping for click positions; setListener must have been called
        // before any row is clicked, since listener is used without a check.
        SearchResultViewHolder.Listener listenerWrapper = new SearchResultViewHolder.Listener() {
            @Override
            public void positionSelected(int position) {
                // The location row reports a null result and a position of -1.
                if (isUserLocationSet() && position == 0) {
                    listener.resultSelected(true, null, -1);
                    return;
                }

                if (isUserLocationSet()) {
                    position--;
                }

                // Example: location set, 3 results, feedback shown: click position 4 becomes 3,
                // which equals the size, so feedback is selected.
                if (showFeedback && position >= searchResults.size()) {
                    listener.feedbackSelected();
                } else if (position >= 0) {
                    listener.resultSelected(false, searchResults.get(position), position);

                }
            }
        };

        // Example: location set, 3 results, feedback and advert give 6 rows: 0 location, 1-3
        // results 0-2, 4 feedback, 5 advert.
        if (isUserLocationSet() && position == 0) {
            holder.setUserLocation(listenerWrapper);
            return;
        }

        if (isUserLocationSet()) {
            position--;
        }

        if (this.showFeedback && position >= this.searchResults.size()) {
            holder.setFeedback(listenerWrapper);
        } else {
            holder.setSearchResult(this.searchResults.get(position), listenerWrapper);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The advert row is always the last position, so it follows the feedback row whenever both
        // are shown.
        if (this.showSearchAdvert && position == getItemCount() - 1) {
            return SEARCH_ADVERT;
        } else {
            return SEARCH_RESULT;
        }
    }

    @Override
    public int getItemCount() {
        // Each extra row adds one to the result count.
        int adjustment = (isUserLocationSet() ? 1 : 0)
                + (this.showFeedback ? 1 : 0)
                + (this.showSearchAdvert ? 1 : 0);
        return this.searchResults.size() + adjustment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void resultSelected(boolean isUserLocation, SearchResult searchResult, int position);

        void feedbackSelected();
    }
}
