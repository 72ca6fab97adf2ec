/*
 * Gives checked access to a layout holding a RecyclerView, a SwipeRefreshLayout, a progress bar
 * and two included sub-layouts for the empty and error states, each exposed as its own nested
 * binding. bind looks views up in a fixed order and throws on the first missing one, naming it, so
 * a built binding never has a null field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

/**
 * Holds the views of R.layout.fragment_lines, with a FrameLayout root.
 */
public final class FragmentLinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included empty-state layout; its root is the view found under
   * empty_state.
   */
  @NonNull
  public final IncludeLinesEmptyBinding emptyState;

  @NonNull
  public final IncludeLinesErrorBinding errorState;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentLinesBinding(@NonNull FrameLayout rootView,
      @NonNull IncludeLinesEmptyBinding emptyState, @NonNull IncludeLinesErrorBinding errorState,
      @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.errorState = errorState;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinesBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.empty_state;
      // The include's root carries the id empty_state, so the found view is handed whole to the
      // nested bind.
      View emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }
      // IncludeLinesEmptyBinding.bind casts this view to TextView, so the included layout's root
      // must be one.
      IncludeLinesEmptyBinding binding_emptyState = IncludeLinesEmptyBinding.bind(emptyState);

      id = R.id.error_state;
      View errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }
      IncludeLinesErrorBinding binding_errorState = IncludeLinesErrorBinding.bind(errorState);

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentLinesBinding((FrameLayout) rootView, binding_emptyState,
          binding_errorState, progress, recyclerView, refreshLayout);
    }
    // Turns the failed id into its full resource name, e.g. naming progress if that lookup found
    // nothing; nested bindings built before the failure are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
