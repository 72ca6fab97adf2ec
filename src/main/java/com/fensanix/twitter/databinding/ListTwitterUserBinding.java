/*
 * Binds the views of the list_twitter_user layout: a user row with a picture, two name fields, a
 * checkbox and a divider. inflate creates the row, optionally adds it to a parent, and passes the
 * root to bind. bind resolves seven child IDs in order and builds the binding only when all seven
 * are present. Otherwise it throws a NullPointerException naming the first missing ID. The root is
 * cast to RelativeLayout, so the layout's top element must be one.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.twitter.R;

public final class ListTwitterUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  /**
   * Typed as View, so any widget with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView tweetPicture;

  @NonNull
  public final TextView tweetScreenName;

  @NonNull
  public final LinearLayout tweetUserLayout;

  @NonNull
  public final TextView tweetUsername;

  @NonNull
  public final CheckBox twitterUserCheckbox;

  /**
   * Private; bind calls it only after confirming all seven views are non-null.
   */
  private ListTwitterUserBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull View divider, @NonNull ImageView tweetPicture, @NonNull TextView tweetScreenName,
      @NonNull LinearLayout tweetUserLayout, @NonNull TextView tweetUsername,
      @NonNull CheckBox twitterUserCheckbox) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.tweetPicture = tweetPicture;
    this.tweetScreenName = tweetScreenName;
    this.tweetUserLayout = tweetUserLayout;
    this.tweetUsername = tweetUsername;
    this.twitterUserCheckbox = twitterUserCheckbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTwitterUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTwitterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView means the returned root is always the row, never the
    // parent. The caller must give a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_twitter_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTwitterUserBinding bind(@NonNull View rootView) {
    // Stores the ID under test so a break leaves it pointing at the missing view.
    int id;
    // Each null check breaks out of this labelled block to the throw after it. Falling through to
    // the return means every lookup succeeded.
    missingId: {
      id = R.id.content;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tweet_picture;
      ImageView tweetPicture = rootView.findViewById(id);
      if (tweetPicture == null) {
        break missingId;
      }

      id = R.id.tweet_screen_name;
      TextView tweetScreenName = rootView.findViewById(id);
      if (tweetScreenName == null) {
        break missingId;
      }

      id = R.id.tweet_user_layout;
      LinearLayout tweetUserLayout = rootView.findViewById(id);
      if (tweetUserLayout == null) {
        break missingId;
      }

      id = R.id.tweet_username;
      TextView tweetUsername = rootView.findViewById(id);
      if (tweetUsername == null) {
        break missingId;
      }

      // Looked up last, so its absence is reported only when all the views before it were found.
      id = R.id.twitter_user_checkbox;
      CheckBox twitterUserCheckbox = rootView.findViewById(id);
      if (twitterUserCheckbox == null) {
        break missingId;
      }

      return new ListTwitterUserBinding((RelativeLayout) rootView, content, divider, tweetPicture,
          tweetScreenName, tweetUserLayout, tweetUsername, twitterUserCheckbox);
    }
    // Turns the numeric ID into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
