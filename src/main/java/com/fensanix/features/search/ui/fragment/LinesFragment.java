/*
 * Shows the lines list on the search screen and filters it by search term. Lines are fetched
 * through LineHelper on resume, within the fragment's lifecycle coroutine scope. A new fetch
 * happens only until a response has succeeded or once the calendar day has changed; otherwise the
 * adapter is just refreshed. Search terms arrive as bus events while the fragment is resumed and
 * are kept so they can be reapplied when lines arrive. Fetch failures are not shown here but are
 * reposted on the bus as search or network error events.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.api.Hal;
import com.fensanix.features.lines.api.Line;
import com.fensanix.features.lines.api.LinesApiEmbeds;
import com.fensanix.features.lines.api.LinesApiLinks;
import com.fensanix.features.lines.api.helper.LineHelper;
import com.fensanix.features.search.api.NetworkErrorEvent;
import com.fensanix.features.search.api.SearchErrorEvent;
import com.fensanix.features.search.api.SearchTermChangedEvent;
import com.fensanix.features.search.ui.adapter.LinesAdapter;
import com.fensanix.features.search.ui.adapter.viewholder.LinesViewHolder;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.view.divider.BottomShadowDivider;
import com.fensanix.framework.view.divider.SomeDividerItemDecoration;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseModuleProviderKt;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import org.joda.time.LocalDate;

public class LinesFragment extends Fragment {

    /** The host activity (androidx Fragment has no getLifecycleActivity of its own). */
    private FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
    private static final String TAG = "LinesFragment";

    @Inject
    public LineHelper linesHelper;
    @Inject
    public Bus ottoBus;

    private RecyclerView linesList;
    private LinesAdapter linesAdapter;
    private View emptyView;
    /**
     * Set only by a successful response, so after an error the next onResume tries again.
     */
    private boolean linesRetrieved = false;

    /**
     * The day the current lines belong to; onResume compares it with today.
     */
    private LocalDate date = new LocalDate();
    private String searchTerm;

    public static LinesFragment newInstance() {
        return new LinesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection must happen here, before onResume uses ottoBus and linesHelper.
        MooseModuleProviderKt.mooseComponent(context).searchComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_lines, container, false);

        linesList  = view.findViewById(R.id.lines);
        emptyView = view.findViewById(R.id.empty_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built once the view exists and before onResume, which relies on it for
        // refreshing and filtering.
        linesAdapter = new LinesAdapter(getLifecycleActivity(), "SearchActivity", true);

        linesList.setAdapter(linesAdapter);
        linesList.setItemAnimator(new DefaultItemAnimator());
        linesList.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));

        ViewExtKt.removeAllItemDecorations(linesList);

        // A divider goes under a line row only when another row follows and that row is not a
        // section title. With rows title, line, line, title, line, only position 1 gets a divider.
        linesList.addItemDecoration(new SomeDividerItemDecoration(getLifecycleActivity(), DividerItemDecoration.VERTICAL, -1, true, new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            @Override
            public Boolean invoke(Integer i, RecyclerView.ViewHolder holder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
                return holder instanceof LinesViewHolder && i + 1 < linesAdapter.getItemCount() && linesAdapter.getItemViewType(i + 1) != LinesAdapter.FAVOURITE_LINES_TITLE && linesAdapter.getItemViewType(i + 1) != LinesAdapter.LINES_TITLE;
            }
        }));

        // For the same rows title, line, line, title, line, shadows fall under positions 2 and 4.
        linesList.addItemDecoration(new BottomShadowDivider(getLifecycleActivity(), new Function3<Integer, RecyclerView.ViewHolder, RecyclerView.Adapter<RecyclerView.ViewHolder>, Boolean>() {
            @Override
            public Boolean invoke(Integer i, RecyclerView.ViewHolder holder, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {

                // Shadow under a line row when the next row is a section title, or when this is
                // the last row. The last row never gets the divider, because the divider test
                // needs a next row.
                return (holder instanceof LinesViewHolder && ((i + 1 < linesAdapter.getItemCount() && (linesAdapter.getItemViewType(i + 1) == LinesAdapter.FAVOURITE_LINES_TITLE || linesAdapter.getItemViewType(i + 1) == LinesAdapter.LINES_TITLE)) || i == linesAdapter.getItemCount() - 1));
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means search-term events arrive only while
        // the fragment is resumed.
        ottoBus.register(this);
        // Lines fetched before midnight and resumed the next morning leave a date before today, so
        // the date is reset and a new fetch is forced.
        if (date.isBefore(new LocalDate())) {
            date = new LocalDate();
            linesRetrieved = false;
        }
        if (!linesRetrieved) {
            linesHelper.getLines(LifecycleKt.getCoroutineScope(getLifecycle()),
                                 lineResponse, lineError, networkResponse);
        } else {
            linesAdapter.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ottoBus.unregister(this);
    }

    @Subscribe
    public void onSearchTermChanged(SearchTermChangedEvent event) {
        searchTerm = event.getSearchTerm();
        // The term is kept so setLines can reapply it when a fetch completes after the user has
        // typed.
        linesAdapter.setFilter(searchTerm);
    }

    private final Function1<Hal<LinesApiEmbeds, LinesApiLinks>, Unit> lineResponse = new Function1<Hal<LinesApiEmbeds, LinesApiLinks>, Unit>() {
        @Override
        public Unit invoke(Hal<LinesApiEmbeds, LinesApiLinks> resource) {
            linesRetrieved = true;
            // A response without embeds still counts as retrieved, so the adapter keeps its
            // previous items and no new fetch happens until the day changes.
            if (resource.getEmbeds() != null) {
                setLines(resource.getEmbeds().getLines());
            }
            return null;
        }
    };

    private final Function2<String, Integer, Unit> lineError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer httpCode) {
            // A null message is replaced with a generic error text; the HTTP code is not used.
            if (errorMessage == null) {
                errorMessage = getString(R.string.generic_unknown_error);
            }

            ottoBus.post(new SearchErrorEvent(errorMessage));
            return null;
        }
    };

    /**
     * A network failure carries no details here and is reported to the bus as a bare
     * NetworkErrorEvent.
     */
    public final Function0<Unit> networkResponse = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            ottoBus.post(new NetworkErrorEvent());
            return null;
        }
    };

    private void setLines(List<Line> lines) {
        linesAdapter.setLines(lines, false, false, null, null, null, false);

        // An empty list hides the list and shows the empty view in its place.
        if (lines.size() > 0) {
            linesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            linesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // Reapplied after every load, so a term received before the response also filters the new
        // lines; searchTerm is still null if no event has arrived.
        linesAdapter.setFilter(searchTerm);
    }
}
