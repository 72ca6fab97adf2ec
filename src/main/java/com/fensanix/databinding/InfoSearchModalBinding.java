/*
 * Gives typed access to the six named views of the info search modal layout. inflate() expands the
 * layout without attaching it, adds it to the parent only when asked, and then calls bind().
 * bind() looks the views up by ID in a fixed order and builds the binding, or throws
 * NullPointerException naming the first ID it did not find.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fensanix.R;

public final class InfoSearchModalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View divider0;

  public final RelativeLayout searchResultButtons;

  public final Button searchResultGetMeHere;

  public final ImageView searchResultGetMeHereImage;

  public final TextView searchResultName;

  public final LinearLayout searchResultTitle;

  private InfoSearchModalBinding(LinearLayout rootView, View divider0,
      RelativeLayout searchResultButtons, Button searchResultGetMeHere,
      ImageView searchResultGetMeHereImage, TextView searchResultName,
      LinearLayout searchResultTitle) {
    this.rootView = rootView;
    this.divider0 = divider0;
    this.searchResultButtons = searchResultButtons;
    this.searchResultGetMeHere = searchResultGetMeHere;
    this.searchResultGetMeHereImage = searchResultGetMeHereImage;
    this.searchResultName = searchResultName;
    this.searchResultTitle = searchResultTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static InfoSearchModalBinding inflate(LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root's XML layout params
    // have no container to be resolved against.
    return inflate(inflater, null, false);
  }

  public static InfoSearchModalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; when it is true the view is added below, and
    // a null parent then throws on addView.
    View root = inflater.inflate(R.layout.info_search_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InfoSearchModalBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run from divider0 to search_result_title, so when several views are missing only the
    // first one checked is named. id always holds the last ID tried when the block is left.
    missingId: {
      id = R.id.divider0;
      View divider0 = rootView.findViewById(id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.search_result_buttons;
      RelativeLayout searchResultButtons = rootView.findViewById(id);
      if (searchResultButtons == null) {
        break missingId;
      }

      id = R.id.search_result_get_me_here;
      Button searchResultGetMeHere = rootView.findViewById(id);
      if (searchResultGetMeHere == null) {
        break missingId;
      }

      id = R.id.search_result_get_me_here_image;
      ImageView searchResultGetMeHereImage = rootView.findViewById(id);
      if (searchResultGetMeHereImage == null) {
        break missingId;
      }

      id = R.id.search_result_name;
      TextView searchResultName = rootView.findViewById(id);
      if (searchResultName == null) {
        break missingId;
      }

      id = R.id.search_result_title;
      LinearLayout searchResultTitle = rootView.findViewById(id);
      if (searchResultTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of the wrong type fails
      // with ClassCastException rather than as a missing view.
      return new InfoSearchModalBinding((LinearLayout) rootView, divider0, searchResultButtons,
          searchResultGetMeHere, searchResultGetMeHereImage, searchResultName, searchResultTitle);
    }
    // getResourceName yields the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
