/*
 * Binds one tweet into a list row: the text with the configured filter phrase removed, a relative
 * time from DateUtils, and, when the multi-account resource flag is set, the author's avatar and
 * names. Tapping the row opens that tweet in the Twitter app if it is installed, and in the
 * browser otherwise.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.framework.util.StringExtKt;
import com.fensanix.twitter.R;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;

import twitter4j.Status;

class DisruptionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views are looked up once in the constructor and reused every time the row is rebound.
     */
    private final ImageView tweetPicture;
    private final TextView tweetText;
    private final TextView tweetTime;
    private final TextView tweetUsername;
    private final TextView tweetScreenName;

    DisruptionViewHolder(final View itemView) {
        super(itemView);
        tweetPicture = itemView.findViewById(R.id.tweet_picture);
        tweetText = itemView.findViewById(R.id.tweet_text);
        tweetTime = itemView.findViewById(R.id.tweet_time);
        tweetUsername = itemView.findViewById(R.id.tweet_username);
        tweetScreenName = itemView.findViewById(R.id.tweet_screen_name);
    }

    void setTweet(final Status tweet, final String filter, boolean isLastItem) {
        String tweetTextString = tweet.getText();

        // The filter is used as a regular expression prefixed with (?i), so every match is removed
        // regardless of case. With filter "update", "UPDATE Route 5" becomes " Route 5", which the
        // trim below reduces to "Route 5".
        if (!filter.isEmpty()) {
            tweetTextString = tweetTextString.replaceAll("(?i)" + filter, "");
        }

        tweetTextString = tweetTextString.trim();

        tweetText.setText(tweetTextString);
        tweetTime.setText(DateUtils.getTwitterDateStamp(new DateTime(tweet.getCreatedAt()), itemView.getContext()));

        // Per-row author details appear only in multi-account mode. In single mode the activity
        // header shows the one account instead.
        if (itemView.getContext().getResources().getBoolean(R.bool.twitter_multi)) {
            tweetPicture.setVisibility(View.VISIBLE);
            tweetUsername.setVisibility(View.VISIBLE);
            tweetScreenName.setVisibility(View.VISIBLE);

            // Picasso loads the profile image asynchronously, applies CircleTransformation, and
            // places the result into the avatar view.
            Picasso.with(itemView.getContext())
                    .load(tweet.getUser().getOriginalProfileImageURL())
                    .transform(new CircleTransformation())
                    .into(tweetPicture);

            // tweetUsername receives the screen name formatted through twitter_username_with_at,
            // while tweetScreenName receives the user's display name.
            tweetUsername.setText(itemView.getContext().getString(R.string.twitter_username_with_at, tweet.getUser().getScreenName()));
            tweetScreenName.setText(tweet.getUser().getName());
        } else {
            tweetPicture.setVisibility(View.GONE);
            tweetUsername.setVisibility(View.GONE);
            tweetScreenName.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind, so a recycled row opens the tweet it currently
        // shows rather than an earlier one.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openTweet(tweet);
            }
        });
    }

    private void openTweet(final Status tweet) {
        try {
            // getPackageInfo throws when the Twitter app is absent. That exception, or a failing
            // startActivity, lands in the catch, which opens a web URL built from the screen name
            // and status id.
            itemView.getContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://status?status_id=" + tweet.getId()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            itemView.getContext().startActivity(intent);
        } catch (Exception e) {
            StringExtKt.openUrl("https://twitter.com/" + tweet.getUser().getScreenName() + "/statuses/" + tweet.getId(), itemView.getContext());
        }
    }
}
