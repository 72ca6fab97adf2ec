/*
 * Gives typed access to the views of the activity_coverage_list layout. Both inflate overloads
 * finish in bind, which looks up each required child by ID and wraps the error_state include in an
 * IncludeErrorStateBinding. bind then casts the root to ConstraintLayout. If any child is absent,
 * bind throws a NullPointerException that names the first missing ID.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.databinding.IncludeErrorStateBinding;
import com.fensanix.puffin.R;

public final class ActivityCoverageListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout emptyView;

  /**
   * The include is exposed as its own binding object rather than as a bare View.
   */
  public final IncludeErrorStateBinding errorState;

  public final FrameLayout fragmentHolder;

  public final LinearLayout listContainer;

  public final ProgressBar progressBar;

  public final RecyclerView recycler;

  private ActivityCoverageListBinding(ConstraintLayout rootView,
      LinearLayout emptyView, IncludeErrorStateBinding errorState,
      FrameLayout fragmentHolder, LinearLayout listContainer,
      ProgressBar progressBar, RecyclerView recycler) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorState = errorState;
    this.fragmentHolder = fragmentHolder;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.recycler = recycler;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCoverageListBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view comes back detached, and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  public static ActivityCoverageListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent; attaching is handled separately below so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_coverage_list, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCoverageListBinding bind(View rootView) {
    // id always holds the last ID tried, so after a break it names the missing view; the labelled
    // block sends every failed lookup to the single error path after it.
    int id;
    missingId: {
      id = R.id.empty_view;
      LinearLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_state;
      View errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }
      IncludeErrorStateBinding binding_errorState = IncludeErrorStateBinding.bind(errorState);

      id = R.id.fragment_holder;
      FrameLayout fragmentHolder = rootView.findViewById(id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityCoverageListBinding((ConstraintLayout) rootView, emptyView,
          binding_errorState, fragmentHolder, listContainer, progressBar, recycler);
    }
    // Example: if progress_bar is missing, id still equals R.id.progress_bar, and the message ends
    // with its package-qualified name in the form package:id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
