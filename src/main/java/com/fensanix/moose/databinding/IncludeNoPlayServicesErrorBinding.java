/*
 * Binds the include_no_play_services_error layout: a LinearLayout root holding a button and a text
 * view. inflate creates the views, and bind finds the two by ID, throwing with the name of the
 * first one missing.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/**
 * A concrete binding class for the layout {@code include_no_play_services_error.xml}.
 */
@SuppressWarnings("unused")
public final class IncludeNoPlayServicesErrorBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button googlePlayServicesErrorButton;

    @NonNull
    public final TextView googlePlayServicesErrorText;

    private IncludeNoPlayServicesErrorBinding(@NonNull LinearLayout rootView,
            @NonNull Button googlePlayServicesErrorButton,
            @NonNull TextView googlePlayServicesErrorText) {
        this.rootView = rootView;
        this.googlePlayServicesErrorButton = googlePlayServicesErrorButton;
        this.googlePlayServicesErrorText = googlePlayServicesErrorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeNoPlayServicesErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeNoPlayServicesErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; when attachToParent is set, the root is added to parent afterwards,
        // so parent must not be null then.
        View root = inflater.inflate(R.layout.include_no_play_services_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeNoPlayServicesErrorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A break carries id, the ID just searched, to the error message below; the button is
        // searched first, so it is the one named when both are absent.
        missingId: {
            id = R.id.googlePlayServicesErrorButton;
            Button googlePlayServicesErrorButton = rootView.findViewById(id);
            if (googlePlayServicesErrorButton == null) {
                break missingId;
            }

            id = R.id.googlePlayServicesErrorText;
            TextView googlePlayServicesErrorText = rootView.findViewById(id);
            if (googlePlayServicesErrorText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout.
            return new IncludeNoPlayServicesErrorBinding((LinearLayout) rootView,
                    googlePlayServicesErrorButton, googlePlayServicesErrorText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
