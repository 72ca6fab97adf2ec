/*
 * Gives checked access to a FrameLayout-rooted departure board layout: the stop name and stand
 * indicator, the lines-served panel with its expand icon, an alert area, a visits list, a
 * swipe-to-refresh layout, progress, empty and error states, and an advert placeholder. inflate
 * creates the tree and passes it to bind. bind looks up all fifteen views and builds the binding
 * only when every one is present, so no field is null once it exists.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineListView;

/**
 * Immutable holder; the private constructor sets every field once and none is reassigned.
 */
public final class ActivityStopDepartureBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout advertPlaceholder;

  @NonNull
  public final LinearLayout alertContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final Button errorRetry;

  @NonNull
  public final LinearLayout errorState;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final ImageView expandCollapseLines;

  @NonNull
  public final LineListView linesContainer;

  @NonNull
  public final TextView linesServed;

  @NonNull
  public final LinearLayout linesServedContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView standIndicator;

  @NonNull
  public final TextView stopCommonName;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final RecyclerView visits;

  /**
   * Private, so instances only come from bind, after all fifteen lookups have passed.
   */
  private ActivityStopDepartureBoardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout advertPlaceholder, @NonNull LinearLayout alertContainer, @NonNull TextView emptyView, @NonNull Button errorRetry, @NonNull LinearLayout errorState, @NonNull TextView errorTitle, @NonNull ImageView expandCollapseLines, @NonNull LineListView linesContainer, @NonNull TextView linesServed, @NonNull LinearLayout linesServedContainer, @NonNull ProgressBar progressBar, @NonNull TextView standIndicator, @NonNull TextView stopCommonName, @NonNull SwipeRefreshLayout swipeToRefreshLayout, @NonNull RecyclerView visits) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.alertContainer = alertContainer;
    this.emptyView = emptyView;
    this.errorRetry = errorRetry;
    this.errorState = errorState;
    this.errorTitle = errorTitle;
    this.expandCollapseLines = expandCollapseLines;
    this.linesContainer = linesContainer;
    this.linesServed = linesServed;
    this.linesServedContainer = linesServedContainer;
    this.progressBar = progressBar;
    this.standIndicator = standIndicator;
    this.stopCommonName = stopCommonName;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.visits = visits;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStopDepartureBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStopDepartureBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; the
    // explicit addView below then attaches it, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_stop_departure_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStopDepartureBoardBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup leaves this labelled block on the first null, so later lookups never run; the
    // return inside is reached only when all fifteen views were found.
    missingId: {
      id = R.id.advert_placeholder;
      FrameLayout advertPlaceholder = rootView.findViewById(id);
      if (advertPlaceholder == null) {
        break missingId;
      }
      id = R.id.alert_container;
      LinearLayout alertContainer = rootView.findViewById(id);
      if (alertContainer == null) {
        break missingId;
      }
      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.error_retry;
      Button errorRetry = rootView.findViewById(id);
      if (errorRetry == null) {
        break missingId;
      }
      id = R.id.error_state;
      LinearLayout errorState = rootView.findViewById(id);
      if (errorState == null) {
        break missingId;
      }
      id = R.id.error_title;
      TextView errorTitle = rootView.findViewById(id);
      if (errorTitle == null) {
        break missingId;
      }
      id = R.id.expand_collapse_lines;
      ImageView expandCollapseLines = rootView.findViewById(id);
      if (expandCollapseLines == null) {
        break missingId;
      }
      id = R.id.lines_container;
      // The assignment casts the found view to LineListView, so a view of another class under this
      // id throws ClassCastException here.
      LineListView linesContainer = rootView.findViewById(id);
      if (linesContainer == null) {
        break missingId;
      }
      id = R.id.lines_served;
      TextView linesServed = rootView.findViewById(id);
      if (linesServed == null) {
        break missingId;
      }
      id = R.id.lines_served_container;
      LinearLayout linesServedContainer = rootView.findViewById(id);
      if (linesServedContainer == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.stand_indicator;
      TextView standIndicator = rootView.findViewById(id);
      if (standIndicator == null) {
        break missingId;
      }
      id = R.id.stop_common_name;
      TextView stopCommonName = rootView.findViewById(id);
      if (stopCommonName == null) {
        break missingId;
      }
      id = R.id.swipe_to_refresh_layout;
      SwipeRefreshLayout swipeToRefreshLayout = rootView.findViewById(id);
      if (swipeToRefreshLayout == null) {
        break missingId;
      }
      id = R.id.visits;
      RecyclerView visits = rootView.findViewById(id);
      if (visits == null) {
        break missingId;
      }
      // Every lookup succeeded; the root is cast to FrameLayout, throwing ClassCastException for
      // any other root type.
      return new ActivityStopDepartureBoardBinding((FrameLayout) rootView, advertPlaceholder, alertContainer, emptyView, errorRetry, errorState, errorTitle, expandCollapseLines, linesContainer, linesServed, linesServedContainer, progressBar, standIndicator, stopCommonName, swipeToRefreshLayout, visits);
    }
    // getResourceName turns the numeric id into its full package, type and name form, so the
    // message names, for example, empty_view if that lookup failed; only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
