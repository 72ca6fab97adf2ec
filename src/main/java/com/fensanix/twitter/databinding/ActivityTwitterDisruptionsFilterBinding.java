/*
 * Binds the three required views of the activity_twitter_disruptions_filter layout: a toolbar, a
 * progress bar and a username list. Both inflate overloads inflate the layout unattached,
 * optionally add it to the parent, then call bind. bind finds each view by ID in order and throws
 * at the first one missing. The root must be a RelativeLayout, as bind casts it.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.twitter.R;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityTwitterDisruptionsFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialToolbar defaultToolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView usernames;

  /**
   * Reached only from bind, after all three views were found.
   */
  private ActivityTwitterDisruptionsFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialToolbar defaultToolbar, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView usernames) {
    this.rootView = rootView;
    this.defaultToolbar = defaultToolbar;
    this.progressBar = progressBar;
    this.usernames = usernames;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwitterDisruptionsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwitterDisruptionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the layout's own root, not the
    // parent. Passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_twitter_disruptions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwitterDisruptionsFilterBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id still holding the missing view's ID, so the exception
    // below names it.
    missingId: {
      id = R.id.default_toolbar;
      MaterialToolbar defaultToolbar = rootView.findViewById(id);
      if (defaultToolbar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.usernames;
      RecyclerView usernames = rootView.findViewById(id);
      if (usernames == null) {
        break missingId;
      }

      return new ActivityTwitterDisruptionsFilterBinding((RelativeLayout) rootView, defaultToolbar,
          progressBar, usernames);
    }
    // The exception is thrown only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
