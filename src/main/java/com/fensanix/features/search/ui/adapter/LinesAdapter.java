/*
 * Shows a searchable list of lines in a RecyclerView: an optional network-change banner first,
 * then a favourites section and an all-lines section, with an optional feedback row inside the
 * all-lines section. setLines deduplicates the input, uses FavouritesPreferences to pick out
 * favourites and resets the filtered lists. setFilter narrows both sections, and it hides the
 * banner and the feedback row while a search is active. getItemViewType, getItemCount and
 * onBindViewHolder each rebuild the same position layout from the filtered lists and the show
 * flags, so any change to that layout has to be made in all three together.
 */
package com.fensanix.features.search.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.favourites.api.preferences.FavouritesPreferences;
import com.fensanix.features.lines.api.Line;
import com.fensanix.features.search.ui.adapter.viewholder.LinesViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.NetworkChangeViewHolder;
import com.fensanix.features.search.ui.adapter.viewholder.TitleViewHolder;
import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder;
import com.fensanix.moose.R;
import com.fensanix.moose.di.MooseConstants;
import com.fensanix.moose.di.MooseModuleProviderKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LinesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder; both title
     * types share one layout, and both line types share another.
     */
    public static final int FAVOURITE_LINES_TITLE = 0;
    public static final int FAVOURITE_LINE = 1;
    public static final int LINES_TITLE = 2;
    public static final int LINE = 3;
    public static final int FEEDBACK = 4;
    public static final int NETWORK_CHANGE = 5;

    /**
     * setLines reads this to split out favourites, so it has to be injected before any lines are
     * set.
     */
    @Inject public FavouritesPreferences favouritesPreferences;
    @Inject public DisruptionsRepository disruptionsRepository;

    /**
     * Read from MooseConstants at construction and passed to every LinesViewHolder on bind;
     * showOperatorNames also decides whether setFilter matches operator names.
     */
    public boolean showLineColours;
    public boolean showOperatorNames;
    public boolean showRhombus;
    private final String screenName;
    private final boolean trackTabSelections;
    /**
     * Deduplicated input from the last setLines, kept so that refresh can rebuild from it.
     */
    private List<Line> originalLines = new ArrayList<>();
    /**
     * Every deduplicated line in input order, favourites included, so a favourite appears in both
     * sections.
     */
    private List<Line> lines = new ArrayList<>();
    /**
     * With no filter this is the same list object as lines; a filter replaces it with a new list.
     */
    private List<Line> filteredLines = new ArrayList<>();
    private List<Line> favouriteLines = new ArrayList<>();
    private List<Line> filteredFavouriteLines = new ArrayList<>();
    /**
     * Stored lowercased; an empty string means no filter and is passed as-is to each line holder.
     */
    private String searchFilter = "";
    private boolean showFeedback;
    /**
     * Flags from the last setLines, restored when the filter is cleared because filtering switches
     * the live flags off.
     */
    private boolean showFeedbackOriginal = false;
    /**
     * Adapter position of the feedback row, fixed in setLines from the unfiltered counts.
     */
    private int feedbackPosition = 0;
    private boolean showNetworkChange = false;
    private NetworkChangeViewHolder.Listener networkChangeListener;
    private String networkTitleText;
    private String networkDescriptionText;
    private boolean showNetworkOriginal = false;
    private boolean showingNewNetwork = true;

    public LinesAdapter(Activity activity, String screenName, boolean trackTabSelections) {
        // Injection runs first because favouritesPreferences must be set before setLines is
        // called.
        MooseModuleProviderKt.mooseComponent(activity).searchComponent().inject(this);

        this.screenName = screenName;
        this.trackTabSelections = trackTabSelections;
        this.showLineColours = MooseConstants.getLineColours();
        this.showOperatorNames = MooseConstants.getOperatorNamesEnabled();
        this.showRhombus = MooseConstants.getRhombusEnabled();
    }

    public void setLines(List<Line> lines, boolean showFeedback, boolean showNetworkChange, NetworkChangeViewHolder.Listener networkChangeListener,
                         String networkTitleText, String networkDescriptionText, boolean isShowingNewNetwork) {
        // Drop lines already listed directly or as a linked line of an earlier entry.
        originalLines = deduplicateLines(lines);
        this.lines = new ArrayList<>();
        favouriteLines = new ArrayList<>();
        for (Line line : originalLines) {
            if (favouritesPreferences.isFavourite(line.getHref())) {
                favouriteLines.add(line);
            }
            this.lines.add(line);
        }
        this.filteredLines = this.lines;
        this.filteredFavouriteLines = this.favouriteLines;

        int feedbackPositionAdjustment = filteredFavouriteLines.size() > 0 ? filteredFavouriteLines.size() + 2 : 0;
        this.feedbackPosition = feedbackPositionAdjustment + (filteredLines.size() > 1 ? filteredLines.size() / 2 : 1);
        this.showFeedback = this.showFeedbackOriginal = showFeedback;
        this.showNetworkChange = this.showNetworkOriginal = showNetworkChange;
        this.networkChangeListener = networkChangeListener;
        this.networkTitleText = networkTitleText;
        this.networkDescriptionText = networkDescriptionText;
        this.showingNewNetwork = isShowingNewNetwork;
        notifyDataSetChanged();
    }

    /**
     * Example: with A (linked to B) followed by B, B is dropped; with B followed by A, both are
     * kept, since A's linked hrefs are only recorded once A itself is kept.
     */
    private List<Line> deduplicateLines(List<Line> rawLines) {
        List<Line> newLines = new ArrayList<>();
        Set<String> uniqueLines = new TreeSet<>();

        for (Line line : rawLines) {
            if (uniqueLines.contains(line.getHref())) {
                continue;
            }

            newLines.add(line);

            uniqueLines.add(line.getHref());

            for (Line linkedLine : line.getLinkedLines()) {
                uniqueLines.add(linkedLine.getHref());
            }
        }

        return newLines;
    }

    public void setEmptyLines() {
        // Clears both sections with feedback and banner off; null listener and texts are fine here
        // because no banner row is shown.
        setLines(new ArrayList<Line>(), false, false, null, null, null, true);
    }

    /**
     * Favourites are read again, so lines whose favourite state changed move between sections. The
     * flags of the last setLines and the active filter are kept.
     */
    public void refresh() {
        setLines(originalLines, showFeedbackOriginal, showNetworkOriginal, networkChangeListener, networkTitleText, networkDescriptionText, showingNewNetwork);
        // setLines has just pointed the filtered lists back at the full lists, so the stored
        // filter is applied again here.
        setFilter(searchFilter);
        notifyDataSetChanged();
    }

    public String getFilter() {
        return this.searchFilter;
    }

    /**
     * A null or empty search restores the full lists and the original flags; any other text is
     * lowercased and matched as a substring.
     */
    public void setFilter(final String search) {
        if (search == null || search.isEmpty()) {
            searchFilter = "";
            this.showFeedback = showFeedbackOriginal;
            showNetworkChange = showNetworkOriginal;
            this.filteredLines = this.lines;
            this.filteredFavouriteLines = this.favouriteLines;
        } else {
            // Locale.US makes the lowercasing independent of the device locale, so the match
            // ignores case the same way everywhere.
            this.searchFilter = search.toLowerCase(Locale.US);

            this.filteredLines = new ArrayList<>();
            // While searching, the feedback row and banner are hidden, so the position layout then
            // starts directly with the section titles.
            this.showFeedback = false;
            this.showNetworkChange = false;
            for (Line line : lines) {
                if (line.getLineNameWithLinkedLines().toLowerCase(Locale.US).contains(searchFilter) ||
                        (line.getDescription() != null && line.getDescription().toLowerCase(Locale.US).contains(searchFilter)) ||
                        (showOperatorNames && line.getOperatorName() != null && line.getOperatorName().toLowerCase(Locale.US).contains(searchFilter))) {
                    this.filteredLines.add(line);
                }
            }

            // Favourites are filtered with the same three-field test as the all-lines list.
            this.filteredFavouriteLines = new ArrayList<>();
            for (Line line : favouriteLines) {
                if (line.getLineNameWithLinkedLines().toLowerCase(Locale.US).contains(searchFilter) ||
                        (line.getDescription() != null && line.getDescription().toLowerCase(Locale.US).contains(searchFilter)) ||
                        (showOperatorNames && line.getOperatorName() != null && line.getOperatorName().toLowerCase(Locale.US).contains(searchFilter))) {
                    this.filteredFavouriteLines.add(line);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FAVOURITE_LINES_TITLE:
            case LINES_TITLE:
                View titleView = ViewExtKt.inflate(parent, R.layout.list_separator_title, false);
                return new TitleViewHolder(titleView);
            case FAVOURITE_LINE:
            case LINE:
                View lineView = ViewExtKt.inflate(parent, R.layout.list_line, false);
                return new LinesViewHolder(lineView);
            case FEEDBACK:
                View feedbackView = ViewExtKt.inflate(parent, R.layout.list_feedback, false);
                return new FeedbackViewHolder(
                        feedbackView,
                        new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                // Dismisses only the live flag; showFeedbackOriginal stays set, so
                                // clearing the filter or calling refresh shows the row again.
                                showFeedback = false;
                                notifyDataSetChanged();
                                return Unit.INSTANCE;
                            }
                        });
            case NETWORK_CHANGE:
                View networksChangeView = ViewExtKt.inflate(parent, R.layout.list_lines_network_change, false);
                return new NetworkChangeViewHolder(networksChangeView);

            default:
                // Reached for any id outside the six view-type constants.
                throw new IllegalStateException("Could not find view type" + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = this.getItemViewType(position);
        int lineIndex;
        switch (viewType) {
            case FAVOURITE_LINE:
                // Skips the favourites title and, if shown, the banner. Example: with the banner,
                // position 2 maps to favourite 0.
                lineIndex = position - 1 - (showNetworkChange ? 1 : 0);
                Line favouriteLine = filteredFavouriteLines.get(lineIndex);
                ((LinesViewHolder) holder).setLine(this, favouriteLine, screenName, trackTabSelections, searchFilter, showLineColours, showOperatorNames, showRhombus);
                break;
            case FAVOURITE_LINES_TITLE:
                ((TitleViewHolder) holder).setTitle(holder.itemView.getContext().getString(R.string.timetables_favourites_title));
                break;
            case LINES_TITLE:
                ((TitleViewHolder) holder).setTitle(holder.itemView.getContext().getString(R.string.timetables_all_title));
                break;
            case LINE:
                // Removes the rows before the all-lines section, then the feedback row if it comes
                // earlier, then the banner. Example: 3 favourites, feedback at 10, no banner,
                // position 11 gives 11 - 2 - 3 - 1 = 5.
                if (filteredFavouriteLines.size() > 0) {
                    lineIndex = position - 2 - filteredFavouriteLines.size();
                } else {
                    lineIndex = position - (favouriteLines.size() > 0 ? 1 : 0);
                }
                if (showFeedback && position >= feedbackPosition) {
                    lineIndex--;
                }
                if (showNetworkChange) {
                    lineIndex--;
                }
                Line line = filteredLines.get(lineIndex);
                ((LinesViewHolder) holder).setLine(this, line, screenName, trackTabSelections, searchFilter, showLineColours, showOperatorNames, showRhombus);
                break;
            case FEEDBACK:
                ((FeedbackViewHolder) holder).populate();
                break;
            case NETWORK_CHANGE:
                ((NetworkChangeViewHolder) holder).setText(networkTitleText, networkDescriptionText, networkChangeListener, showingNewNetwork);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order of checks: banner, then the favourites title, the lines title and the favourite
        // rows when filtered favourites exist, then the top title, feedback or a plain line.
        if (showNetworkChange && position == 0) {
            return NETWORK_CHANGE;
        }

        int favouriteTitlePosition = 0;
        if (showNetworkChange) {
            favouriteTitlePosition = 1;
        }

        // The lines title follows the favourites title and every filtered favourite.
        int linesTitlePosition = filteredFavouriteLines.size() + 1;
        if (showNetworkChange) {
            linesTitlePosition = linesTitlePosition + 1;
        }

        int favouritesEnd = favouriteTitlePosition + filteredFavouriteLines.size();

        if (filteredFavouriteLines.size() > 0) {
            if (position == favouriteTitlePosition) {
                return FAVOURITE_LINES_TITLE;
            } else if (position == linesTitlePosition) {
                return LINES_TITLE;
            } else if (position >= favouriteTitlePosition + 1 && position - favouriteTitlePosition <= favouritesEnd) {
                return FAVOURITE_LINE;
            }
        }

        // Favourites exist but none match the filter, so only the all-lines title is shown at the
        // top.
        if (position == 0 && favouriteLines.size() > 0) {
            return LINES_TITLE;
        } else if (!this.showFeedback) {
            return LINE;
        } else if (position == feedbackPosition) {
            return FEEDBACK;
        } else {
            return LINE;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 favourites, 10 lines, feedback on, no banner gives 10 + 5 + 1 = 16 rows,
        // positions 0-15.
        int adjustment = 0 + (showFeedback ? 1 : 0) + (showNetworkChange ? 1 : 0);
        if (filteredFavouriteLines.size() > 0) {
            // Without any matching lines, the all-lines title is dropped, so only one title is
            // counted.
            int linesAdjustment = filteredLines.size() > 0 ? filteredFavouriteLines.size() + 2 : filteredFavouriteLines.size() + 1;
            return filteredLines.size() + linesAdjustment + adjustment;
        } else if (filteredLines.size() > 0) {
            // Without matching favourites, one title is counted if any favourites exist, matching
            // the LINES_TITLE case at position 0.
            return filteredLines.size() + (favouriteLines.size() > 0 ? 1 : 0) + adjustment;
        } else {
            return adjustment;
        }
    }
}
