/*
 * Binds the account screen, whose layout root is itself the navigation host FragmentContainerView.
 * inflate creates that root detached and optionally adds it to a parent. bind then checks the
 * root's own ID instead of searching its children.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.user.R;

public final class ActivityUserAccountBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityUserAccountBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountBinding bind(@NonNull View rootView) {
    // The required view is the root, so its ID is compared directly. A root with any other ID
    // throws NullPointerException naming nav_host_fragment.
    if (rootView.getId() != R.id.nav_host_fragment) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nav_host_fragment));
    }
    FragmentContainerView navHostFragment = (FragmentContainerView) rootView;
    // The same view fills both rootView and navHostFragment, so getRoot() and the field return one
    // object.
    return new ActivityUserAccountBinding(navHostFragment, navHostFragment);
  }
}
