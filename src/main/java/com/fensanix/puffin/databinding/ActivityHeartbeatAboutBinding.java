/*
 * Inflates or binds the heartbeat about screen, which has a status icon, a title, a refresh button
 * and a progress bar. Both inflate overloads end in bind. bind looks up the four views under the
 * root in a fixed order, casts the root to LinearLayout and keeps them all. The first id not found
 * stops the lookups and is named in a NullPointerException.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.fensanix.puffin.R;

public final class ActivityHeartbeatAboutBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView heartbeatStatusIcon;
  public final TextView heartbeatTitle;
  public final Button refreshHeartbeatButton;
  public final ProgressBar heartbeatProgressBar;

  private ActivityHeartbeatAboutBinding(LinearLayout rootView, ImageView heartbeatStatusIcon, TextView heartbeatTitle, Button refreshHeartbeatButton, ProgressBar heartbeatProgressBar) {
    this.rootView = rootView;
    this.heartbeatStatusIcon = heartbeatStatusIcon;
    this.heartbeatTitle = heartbeatTitle;
    this.refreshHeartbeatButton = refreshHeartbeatButton;
    this.heartbeatProgressBar = heartbeatProgressBar;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityHeartbeatAboutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHeartbeatAboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the layout's own LinearLayout root comes back. The parent is
    // only given the view on the next lines, when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_heartbeat_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHeartbeatAboutBinding bind(View rootView) {
    int id;
    // The order is heartbeat_status_icon, heartbeat_title, refresh_heartbeat_button,
    // heartbeat_progress_bar. If the layout lacks the button and the progress bar, only
    // refresh_heartbeat_button is reported, because the search stops there.
    missingId: {
      id = R.id.heartbeat_status_icon;
      ImageView heartbeatStatusIcon = rootView.findViewById(id);
      if (heartbeatStatusIcon == null) {
        break missingId;
      }

      id = R.id.heartbeat_title;
      TextView heartbeatTitle = rootView.findViewById(id);
      if (heartbeatTitle == null) {
        break missingId;
      }

      id = R.id.refresh_heartbeat_button;
      Button refreshHeartbeatButton = rootView.findViewById(id);
      if (refreshHeartbeatButton == null) {
        break missingId;
      }

      id = R.id.heartbeat_progress_bar;
      ProgressBar heartbeatProgressBar = rootView.findViewById(id);
      if (heartbeatProgressBar == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeed. The cast throws ClassCastException if
      // the root is some other view type.
      return new ActivityHeartbeatAboutBinding((LinearLayout) rootView, heartbeatStatusIcon, heartbeatTitle, refreshHeartbeatButton, heartbeatProgressBar);
    }
    // getResourceName gives the id's full resource name for the message. For an id that is not a
    // resource, it throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
