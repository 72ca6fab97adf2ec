/*
 * Holds typed references to the views of the activity_destination_success layout: two text views,
 * a layout holding two feedback buttons, and a success container, all under a RelativeLayout root.
 * The inflate methods build the view tree and pass it to bind. bind looks up each view by ID and,
 * if any is absent, fails with that ID's name.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

@SuppressWarnings("unused")
public final class ActivityDestinationSuccessBinding implements ViewBinding {
    /**
     * The layout's root, returned by getRoot; bind casts the view it is given to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView destinationQuestion;

    @NonNull
    public final TextView destinationTitle;

    @NonNull
    public final LinearLayout feedbackButtonLayout;

    @NonNull
    public final Button feedbackButtonNegative;

    @NonNull
    public final Button feedbackButtonPositive;

    @NonNull
    public final LinearLayout successContainer;

    private ActivityDestinationSuccessBinding(
            @NonNull RelativeLayout rootView,
            @NonNull TextView destinationQuestion,
            @NonNull TextView destinationTitle,
            @NonNull LinearLayout feedbackButtonLayout,
            @NonNull Button feedbackButtonNegative,
            @NonNull Button feedbackButtonPositive,
            @NonNull LinearLayout successContainer) {
        this.rootView = rootView;
        this.destinationQuestion = destinationQuestion;
        this.destinationTitle = destinationTitle;
        this.feedbackButtonLayout = feedbackButtonLayout;
        this.feedbackButtonNegative = feedbackButtonNegative;
        this.feedbackButtonPositive = feedbackButtonPositive;
        this.successContainer = successContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDestinationSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDestinationSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false even when attaching, so the parent only supplies
        // layout parameters; the view is added explicitly below.
        View root = inflater.inflate(R.layout.activity_destination_success, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDestinationSuccessBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup stores its ID in id before searching, so a break out of this block leaves id
        // naming the first missing view.
        missingId: {
            id = R.id.destination_question;
            TextView destinationQuestion = rootView.findViewById(id);
            if (destinationQuestion == null) {
                break missingId;
            }

            id = R.id.destination_title;
            TextView destinationTitle = rootView.findViewById(id);
            if (destinationTitle == null) {
                break missingId;
            }

            id = R.id.feedback_button_layout;
            LinearLayout feedbackButtonLayout = rootView.findViewById(id);
            if (feedbackButtonLayout == null) {
                break missingId;
            }

            id = R.id.feedback_button_negative;
            Button feedbackButtonNegative = rootView.findViewById(id);
            if (feedbackButtonNegative == null) {
                break missingId;
            }

            id = R.id.feedback_button_positive;
            Button feedbackButtonPositive = rootView.findViewById(id);
            if (feedbackButtonPositive == null) {
                break missingId;
            }

            id = R.id.success_container;
            LinearLayout successContainer = rootView.findViewById(id);
            if (successContainer == null) {
                break missingId;
            }

            // Reached only when all six views were found; the root must be a RelativeLayout or the
            // cast throws.
            return new ActivityDestinationSuccessBinding((RelativeLayout) rootView,
                    destinationQuestion, destinationTitle, feedbackButtonLayout,
                    feedbackButtonNegative, feedbackButtonPositive, successContainer);
        }
        // Turns the numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
