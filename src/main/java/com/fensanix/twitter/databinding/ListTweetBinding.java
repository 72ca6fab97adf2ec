/*
 * Binds the views of the list_tweet layout, one tweet row with a picture, names, text, time and a
 * divider. inflate produces the unattached root and optionally adds it to a parent. bind then
 * checks eight child IDs in a fixed order and constructs the binding only when every one resolves.
 * A missing view raises NullPointerException naming its resource, and a root that is not a
 * RelativeLayout fails the cast in bind. Fields are final, so a new binding is needed to point at
 * different views.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.twitter.R;

public final class ListTweetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  /**
   * Declared as a plain View, so bind accepts any widget type with this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout tweetContent;

  @NonNull
  public final ImageView tweetPicture;

  @NonNull
  public final TextView tweetScreenName;

  @NonNull
  public final TextView tweetText;

  @NonNull
  public final TextView tweetTime;

  @NonNull
  public final TextView tweetUsername;

  /**
   * Private; bind is the only caller and has already null-checked all eight views.
   */
  private ListTweetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout content,
      @NonNull View divider, @NonNull LinearLayout tweetContent, @NonNull ImageView tweetPicture,
      @NonNull TextView tweetScreenName, @NonNull TextView tweetText, @NonNull TextView tweetTime,
      @NonNull TextView tweetUsername) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.tweetContent = tweetContent;
    this.tweetPicture = tweetPicture;
    this.tweetScreenName = tweetScreenName;
    this.tweetText = tweetText;
    this.tweetTime = tweetTime;
    this.tweetUsername = tweetUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTweetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation applies no parent layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTweetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so bind always receives the row itself.
    // attachToParent true with a null parent is not handled, so callers must supply one.
    View root = inflater.inflate(R.layout.list_tweet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTweetBinding bind(@NonNull View rootView) {
    // id is kept outside the labelled block so the throw can report which lookup failed.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing, only the first one checked
      // is reported.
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

      id = R.id.tweet_content;
      LinearLayout tweetContent = rootView.findViewById(id);
      if (tweetContent == null) {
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

      id = R.id.tweet_text;
      TextView tweetText = rootView.findViewById(id);
      if (tweetText == null) {
        break missingId;
      }

      id = R.id.tweet_time;
      TextView tweetTime = rootView.findViewById(id);
      if (tweetTime == null) {
        break missingId;
      }

      id = R.id.tweet_username;
      TextView tweetUsername = rootView.findViewById(id);
      if (tweetUsername == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root changes type.
      return new ListTweetBinding((RelativeLayout) rootView, content, divider, tweetContent,
          tweetPicture, tweetScreenName, tweetText, tweetTime, tweetUsername);
    }
    // getResourceName turns the int ID into a readable name, such as one ending in id/tweet_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
