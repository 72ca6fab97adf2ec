/*
 * Gives typed access to the views of the list_topup_coverages row layout: a chevron image, two
 * text views and the row's root. inflate builds the row detached, attaches it on request, then
 * calls bind. bind checks three children by ID and takes content from the root itself, so that
 * step cannot fail. Any missing child ends in a NullPointerException that names its resource.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.puffin.R;

public final class ListTopupCoveragesBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView chevron;

  /**
   * content refers to the same ConstraintLayout object that getRoot() returns.
   */
  public final ConstraintLayout content;

  public final TextView coveragesDescription;

  public final TextView coveragesLabel;

  private ListTopupCoveragesBinding(ConstraintLayout rootView, ImageView chevron,
      ConstraintLayout content, TextView coveragesDescription,
      TextView coveragesLabel) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.content = content;
    this.coveragesDescription = coveragesDescription;
    this.coveragesLabel = coveragesLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListTopupCoveragesBinding inflate(LayoutInflater inflater) {
    // A null parent leaves the row unattached, which is the usual case when a list adapter
    // attaches it later.
    return inflate(inflater, null, false);
  }

  public static ListTopupCoveragesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row root rather than the parent, so bind is given the
    // correct view.
    View root = inflater.inflate(R.layout.list_topup_coverages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListTopupCoveragesBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = rootView.findViewById(id);
      if (chevron == null) {
        break missingId;
      }

      // content has no lookup and no null check because it is the root itself; the root must be a
      // ConstraintLayout, or this cast throws.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.coverages_description;
      TextView coveragesDescription = rootView.findViewById(id);
      if (coveragesDescription == null) {
        break missingId;
      }

      id = R.id.coverages_label;
      TextView coveragesLabel = rootView.findViewById(id);
      if (coveragesLabel == null) {
        break missingId;
      }

      return new ListTopupCoveragesBinding((ConstraintLayout) rootView, chevron, content,
          coveragesDescription, coveragesLabel);
    }
    // The message names whichever of chevron, coverages_description or coverages_label was checked
    // first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
