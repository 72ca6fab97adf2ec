/*
 * View binding for the what's-new screen, whose layout root is itself the releases RecyclerView.
 * inflate builds the view and hands it to bind, which checks the root's id and wraps it. The
 * binding's root and its releases field are the same object.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.R;

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView releases;

  private ActivityWhatsNewBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView releases) {
    this.rootView = rootView;
    this.releases = releases;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching is done by hand afterwards, so the call still returns
    // the root itself.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    // The root itself must carry the releases id; any other view is rejected with this exception.
    if (rootView.getId() != R.id.releases) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.releases));
    }
    RecyclerView releases = (RecyclerView) rootView;
    // One view serves as both root and releases.
    return new ActivityWhatsNewBinding(releases, releases);
  }
}
