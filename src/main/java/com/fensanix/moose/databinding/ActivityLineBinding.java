/*
 * Holds typed references to the thirteen named views of the activity_line layout, all under a
 * RelativeLayout root: a timetable table with headers, its empty view, prompt and tooltip, date
 * and direction settings with their icons, a progress bar and containers. inflate builds the view
 * tree and hands it to bind. bind looks each view up by ID in a fixed order and either returns a
 * binding holding all of them or throws, naming the first ID not found.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;
import com.inqbarna.tablefixheaders.TableFixHeaders;

/**
 * A concrete binding class for the layout {@code activity_line.xml}.
 */
@SuppressWarnings("unused")
public final class ActivityLineBinding implements ViewBinding {
    /**
     * The root view, exposed through getRoot rather than as a public field.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView gotItButton;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A TableFixHeaders view from the tablefixheaders library; bind requires it to be present like
     * every other field.
     */
    @NonNull
    public final TableFixHeaders timetable;

    @NonNull
    public final TextView timetableEmptyView;

    @NonNull
    public final TextView timetablePrompt;

    @NonNull
    public final RelativeLayout timetablePromptContainer;

    /**
     * The only ConstraintLayout among the fields; if the view with this ID had another type, the
     * assignment in bind would throw a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout timetableSettingsContainer;

    @NonNull
    public final TextView timetableSettingsDate;

    @NonNull
    public final ImageView timetableSettingsDateIcon;

    @NonNull
    public final TextView timetableSettingsDirection;

    @NonNull
    public final ImageView timetableSettingsDirectionIcon;

    @NonNull
    public final ImageView tooltipIcon;

    @NonNull
    public final RelativeLayout topContainer;

    /**
     * Private, so instances come only from bind, which has checked every argument for null.
     */
    private ActivityLineBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView gotItButton,
            @NonNull ProgressBar progressBar,
            @NonNull TableFixHeaders timetable,
            @NonNull TextView timetableEmptyView,
            @NonNull TextView timetablePrompt,
            @NonNull RelativeLayout timetablePromptContainer,
            @NonNull ConstraintLayout timetableSettingsContainer,
            @NonNull TextView timetableSettingsDate,
            @NonNull ImageView timetableSettingsDateIcon,
            @NonNull TextView timetableSettingsDirection,
            @NonNull ImageView timetableSettingsDirectionIcon,
            @NonNull ImageView tooltipIcon,
            @NonNull RelativeLayout topContainer) {
        this.rootView = rootView;
        this.gotItButton = gotItButton;
        this.progressBar = progressBar;
        this.timetable = timetable;
        this.timetableEmptyView = timetableEmptyView;
        this.timetablePrompt = timetablePrompt;
        this.timetablePromptContainer = timetablePromptContainer;
        this.timetableSettingsContainer = timetableSettingsContainer;
        this.timetableSettingsDate = timetableSettingsDate;
        this.timetableSettingsDateIcon = timetableSettingsDateIcon;
        this.timetableSettingsDirection = timetableSettingsDirection;
        this.timetableSettingsDirectionIcon = timetableSettingsDirectionIcon;
        this.tooltipIcon = tooltipIcon;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument inflate with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return the parent instead of the new root, so
        // attaching is done separately and bind still receives the inflated root.
        View root = inflater.inflate(R.layout.activity_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLineBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Labelled block: each failed lookup breaks out past the return while id still holds the
        // ID just searched. For example, if timetable_empty_view is absent, the lookups stop there
        // and the message names it, even when later views are also missing.
        missingId: {
            id = R.id.got_it_button;
            ImageView gotItButton = rootView.findViewById(id);
            if (gotItButton == null) {
                break missingId;
            }

            // findViewById searches only within rootView's subtree, so a matching ID elsewhere in
            // the app does not affect these lookups.
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.timetable;
            TableFixHeaders timetable = rootView.findViewById(id);
            if (timetable == null) {
                break missingId;
            }

            id = R.id.timetable_empty_view;
            TextView timetableEmptyView = rootView.findViewById(id);
            if (timetableEmptyView == null) {
                break missingId;
            }

            id = R.id.timetable_prompt;
            TextView timetablePrompt = rootView.findViewById(id);
            if (timetablePrompt == null) {
                break missingId;
            }

            id = R.id.timetable_prompt_container;
            RelativeLayout timetablePromptContainer = rootView.findViewById(id);
            if (timetablePromptContainer == null) {
                break missingId;
            }

            id = R.id.timetable_settings_container;
            ConstraintLayout timetableSettingsContainer = rootView.findViewById(id);
            if (timetableSettingsContainer == null) {
                break missingId;
            }

            id = R.id.timetable_settings_date;
            TextView timetableSettingsDate = rootView.findViewById(id);
            if (timetableSettingsDate == null) {
                break missingId;
            }

            id = R.id.timetable_settings_date_icon;
            ImageView timetableSettingsDateIcon = rootView.findViewById(id);
            if (timetableSettingsDateIcon == null) {
                break missingId;
            }

            id = R.id.timetable_settings_direction;
            TextView timetableSettingsDirection = rootView.findViewById(id);
            if (timetableSettingsDirection == null) {
                break missingId;
            }

            id = R.id.timetable_settings_direction_icon;
            ImageView timetableSettingsDirectionIcon = rootView.findViewById(id);
            if (timetableSettingsDirectionIcon == null) {
                break missingId;
            }

            id = R.id.tooltip_icon;
            ImageView tooltipIcon = rootView.findViewById(id);
            if (tooltipIcon == null) {
                break missingId;
            }

            id = R.id.top_container;
            RelativeLayout topContainer = rootView.findViewById(id);
            if (topContainer == null) {
                break missingId;
            }

            // Only reached when all thirteen lookups succeeded; the cast requires the layout root
            // to be a RelativeLayout.
            return new ActivityLineBinding((RelativeLayout) rootView, gotItButton, progressBar,
                    timetable, timetableEmptyView, timetablePrompt, timetablePromptContainer,
                    timetableSettingsContainer, timetableSettingsDate, timetableSettingsDateIcon,
                    timetableSettingsDirection, timetableSettingsDirectionIcon, tooltipIcon,
                    topContainer);
        }
        // getResourceName gives the package:type/entry form of the ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
