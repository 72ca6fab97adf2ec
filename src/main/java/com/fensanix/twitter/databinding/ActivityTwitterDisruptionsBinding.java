/*
 * Gives typed access to the views of the activity_twitter_disruptions layout. inflate inflates the
 * layout, can add it to a parent, and passes the root to bind. bind looks up ten required child
 * views by ID in a fixed order and builds the binding only if all ten are found. Otherwise it
 * throws, naming the first ID that is missing. The root must be a RelativeLayout because bind
 * casts it. Every field is final and set once by the private constructor.
 */
package com.fensanix.twitter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.twitter.R;

public final class ActivityTwitterDisruptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView disruptionsFeedbackIcon;

  @NonNull
  public final LinearLayout disruptionsFeedbackLayout;

  @NonNull
  public final TextView disruptionsFeedbackPrompt;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tweetUserFullName;

  @NonNull
  public final TextView tweetUserUsername;

  @NonNull
  public final RecyclerView tweets;

  @NonNull
  public final RelativeLayout twitterInfo;

  @NonNull
  public final ImageView twitterLogo;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityTwitterDisruptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView disruptionsFeedbackIcon,
      @NonNull LinearLayout disruptionsFeedbackLayout,
      @NonNull TextView disruptionsFeedbackPrompt, @NonNull TextView emptyView,
      @NonNull ProgressBar progressBar, @NonNull TextView tweetUserFullName,
      @NonNull TextView tweetUserUsername, @NonNull RecyclerView tweets,
      @NonNull RelativeLayout twitterInfo, @NonNull ImageView twitterLogo) {
    this.rootView = rootView;
    this.disruptionsFeedbackIcon = disruptionsFeedbackIcon;
    this.disruptionsFeedbackLayout = disruptionsFeedbackLayout;
    this.disruptionsFeedbackPrompt = disruptionsFeedbackPrompt;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.tweetUserFullName = tweetUserFullName;
    this.tweetUserUsername = tweetUserUsername;
    this.tweets = tweets;
    this.twitterInfo = twitterInfo;
    this.twitterLogo = twitterLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwitterDisruptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwitterDisruptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards. That
    // way root is the layout's own root; inflating with true would return the parent instead. A
    // caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_twitter_disruptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwitterDisruptionsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it still names the view that was not found.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below. Reaching the return
    // means all ten views exist.
    missingId: {
      id = R.id.disruptions_feedback_icon;
      ImageView disruptionsFeedbackIcon = rootView.findViewById(id);
      if (disruptionsFeedbackIcon == null) {
        break missingId;
      }

      id = R.id.disruptions_feedback_layout;
      LinearLayout disruptionsFeedbackLayout = rootView.findViewById(id);
      if (disruptionsFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.disruptions_feedback_prompt;
      TextView disruptionsFeedbackPrompt = rootView.findViewById(id);
      if (disruptionsFeedbackPrompt == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tweet_user_full_name;
      TextView tweetUserFullName = rootView.findViewById(id);
      if (tweetUserFullName == null) {
        break missingId;
      }

      id = R.id.tweet_user_username;
      TextView tweetUserUsername = rootView.findViewById(id);
      if (tweetUserUsername == null) {
        break missingId;
      }

      id = R.id.tweets;
      RecyclerView tweets = rootView.findViewById(id);
      if (tweets == null) {
        break missingId;
      }

      id = R.id.twitter_info;
      RelativeLayout twitterInfo = rootView.findViewById(id);
      if (twitterInfo == null) {
        break missingId;
      }

      id = R.id.twitter_logo;
      ImageView twitterLogo = rootView.findViewById(id);
      if (twitterLogo == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityTwitterDisruptionsBinding((RelativeLayout) rootView,
          disruptionsFeedbackIcon, disruptionsFeedbackLayout, disruptionsFeedbackPrompt, emptyView,
          progressBar, tweetUserFullName, tweetUserUsername, tweets, twitterInfo, twitterLogo);
    }
    // getResourceName turns the numeric ID into a readable name for the message. For example, a
    // missing progress bar yields a name ending in id/progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
