/*
 * Wraps the activity_title layout, whose root view is itself the only bound view, a TextView.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

import java.util.Objects;

/**
 * A concrete binding class for the layout {@code activity_title.xml}.
 */
@SuppressWarnings("unused")
public final class ActivityTitleBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView title;

    private ActivityTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No ID lookup is needed: the root view is the title, so both fields end up referring to the
     * same object.
     */
    @NonNull
    public static ActivityTitleBinding bind(@NonNull View rootView) {
        // A null root fails here, with a message naming rootView, instead of at the cast.
        Objects.requireNonNull(rootView, "rootView");
        // Throws ClassCastException if the layout root is not a TextView.
        TextView title = (TextView) rootView;
        return new ActivityTitleBinding((TextView) rootView, title);
    }
}
