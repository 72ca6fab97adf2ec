/*
 * Feeds the filtered tweet list to the RecyclerView, one list_tweet row per Status. Each row is
 * bound through DisruptionViewHolder.setTweet together with the filter phrase. setTweets swaps in
 * a new list and filter and redraws every row.
 */
package com.fensanix.module.twitterdisruptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.framework.util.ViewExtKt;
import com.fensanix.twitter.R;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Status;

class DisruptionsAdapter extends RecyclerView.Adapter<DisruptionViewHolder> {

    private String filter;
    /**
     * Starts empty, so no row is bound, and filter is never read, before the first setTweets.
     */
    private List<Status> tweets = new ArrayList<>();

    void setTweets(final List<Status> tweets, final String filter) {
        this.tweets = tweets;
        this.filter = filter;
        notifyDataSetChanged();
    }

    @Override
    public DisruptionViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = ViewExtKt.inflate(parent, R.layout.list_tweet, false);
        return new DisruptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DisruptionViewHolder holder, final int position) {
        holder.setTweet(tweets.get(position), filter, position == (getItemCount() - 1));
    }

    @Override
    public int getItemCount() {
        return tweets.size();
    }
}
