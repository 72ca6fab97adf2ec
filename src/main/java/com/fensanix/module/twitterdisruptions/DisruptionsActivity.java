/*
 * Lists recent tweets from one or more configured accounts, keeping only those that contain a
 * configured phrase. onCreate wires the views and reads the OAuth credentials, filter, time limit
 * and multi-account flag from resources. onResume rebuilds the account list, from saved choices in
 * multi mode, and starts retrieveTweets. That method fetches each account's timeline on a worker
 * thread and merges them. It then hands off to showTweets, which filters and sorts off the UI
 * thread before posting the result, or to showSnackbar, which offers a retry on failure.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity;
import com.fensanix.framework.util.ContextExtKt;
import com.fensanix.framework.util.ResourceExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.framework.util.StringExtKt;
import com.fensanix.framework.util.feedback.FeedbackUtils;
import com.fensanix.module.twitterdisruptions.filter.DisruptionsFilterActivity;
import com.fensanix.twitter.R;
import com.fensanix.twitter.databinding.ActivityTwitterDisruptionsBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;
import org.joda.time.Hours;

import twitter4j.Paging;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

public class DisruptionsActivity extends NavigationDrawerBaseActivity {

    private RecyclerView tweetsList;
    private ProgressBar progressBar;
    private TextView userFullName;
    private TextView username;
    private View twitterUserContainer;
    private TextView emptyView;
    private View disruptionFeedbackLayout;

    /**
     * Values copied from resources in onCreate and later read by the fetch thread.
     */
    private String twitterConsumerKey;
    private String twitterConsumerSecret;
    private String twitterAccessToken;
    private String twitterAccessTokenSecret;
    private String twitterFilter;
    private boolean twitterLimitByTime;
    /**
     * Stays 0 unless twitterLimitByTime is set, and it is only consulted in that case.
     */
    private int twitterHoursToShow;
    /**
     * Rebuilt on every resume. In multi mode it may be empty, which leads to the no-services
     * message.
     */
    private List<String> twitterUsernames;
    private boolean twitterMulti;
    private MultiTwitterPreferences multiTwitterPreferences;

    private DisruptionsAdapter adapter;

    private static final String TAG = "DisruptionsActivity";

    @Override
    public ViewBinding getBinding() {
        return ActivityTwitterDisruptionsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tweetsList = findViewById(R.id.tweets);
        progressBar = findViewById(R.id.progress_bar);
        userFullName = findViewById(R.id.tweet_user_full_name);
        username = findViewById(R.id.tweet_user_username);
        twitterUserContainer = findViewById(R.id.twitter_info);
        emptyView = findViewById(R.id.empty_view);
        disruptionFeedbackLayout = findViewById(R.id.disruptions_feedback_layout);

        adapter = new DisruptionsAdapter();
        tweetsList.setAdapter(adapter);
        tweetsList.setItemAnimator(new DefaultItemAnimator());
        tweetsList.setLayoutManager(new LinearLayoutManager(this));

        multiTwitterPreferences = new MultiTwitterPreferences(this);

        // All content views start hidden; the fetch callbacks later reveal whichever one applies.
        tweetsList.setVisibility(View.GONE);
        twitterUserContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        disruptionFeedbackLayout.setVisibility(View.GONE);

        twitterConsumerKey = getString(R.string.twitter_consumer_key);
        twitterConsumerSecret = getString(R.string.twitter_consumer_secret);
        twitterAccessToken = getString(R.string.twitter_access_token);
        twitterAccessTokenSecret = getString(R.string.twitter_access_token_secret);
        twitterFilter = getString(R.string.twitter_filter);
        twitterLimitByTime = getResources().getBoolean(R.bool.twitter_filter_by_time);

        if (twitterLimitByTime) {
            twitterHoursToShow = getResources().getInteger(R.integer.twitter_time_limit_hours);
        }

        twitterMulti = getResources().getBoolean(R.bool.twitter_multi);

        disruptionFeedbackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the feedback form tagged with this screen's name.
                FeedbackUtils.openFeedbackForm(getApplication(), TAG, "");
            }
        });
    }

    /**
     * In single mode the header shows the one configured account and opens its profile when
     * tapped. get(0) always finds an entry here, because onResume adds exactly one name whenever
     * twitterMulti is false.
     */
    private void setUpUserContainer() {
        if (twitterMulti) {
            twitterUserContainer.setVisibility(View.GONE);
        } else {
            twitterUserContainer.setVisibility(View.VISIBLE);

            username.setText(getString(R.string.twitter_username_with_at, twitterUsernames.get(0)));

            twitterUserContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTwitterProfile(twitterUsernames.get(0));
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ContextExtKt.setupToolbar(this, null);

        // Recomputed on each resume, so a selection changed in DisruptionsFilterActivity takes
        // effect when the user returns.
        twitterUsernames = new ArrayList<>();

        if (twitterMulti) {
            // Configured names are comma separated with optional surrounding whitespace, so "a ,
            // b,c" gives [a, b, c]. Arrays.asList returns a fixed-size list.
            List<String> availableUsers = Arrays.asList(getString(R.string.twitter_username).split("\\s*,\\s*"));
            List<String> selectedUsers = multiTwitterPreferences.getSelectedUsernames();

            // Null means nothing was ever saved, so every available account is shown (the filter
            // screen stores the choice, under Twitter's screen names). An empty saved list is
            // different and shows no accounts.
            if (selectedUsers == null) {
                twitterUsernames = availableUsers;
            } else {
                twitterUsernames.clear();

                // Only add selected users to the list in the same order they are displayed in the settings page
                // Saved names are Twitter's screen names, which may differ in case from the configured ones
                for (String availableUsername : availableUsers) {
                    for (String selectedUser : selectedUsers) {
                        if (selectedUser.equalsIgnoreCase(availableUsername)) {
                            twitterUsernames.add(availableUsername);
                            break;
                        }
                    }
                }
            }
        } else {
            // Single mode uses the whole resource string as one account name, without splitting
            // it.
            twitterUsernames.add(getString(R.string.twitter_username));
        }

        // Previous results are hidden while the fresh fetch runs.
        emptyView.setVisibility(View.GONE);
        tweetsList.setVisibility(View.GONE);

        setUpUserContainer();
        retrieveTweets();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);
        MenuItem filterItem = menu.findItem(R.id.action_filter);
        // The filter icon is tinted with the theme text colour. It is visible only in multi mode,
        // because single mode has no accounts to choose between.
        int color = ResourceExtKt.resolveColor(R.attr.text_primary_primary, this);
        Drawable icon = ResourceExtKt.getDrawable(this, R.drawable.ic_filter, color);
        filterItem.setIcon(icon);
        filterItem.setVisible(twitterMulti);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            startActivity(new Intent(this, DisruptionsFilterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void retrieveTweets() {
        // The spinner is shown here on the UI thread, and all network work happens on a new
        // thread. Every call, including a snackbar retry, starts another thread.
        progressBar.setVisibility(View.VISIBLE);

        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigurationBuilder cb = new ConfigurationBuilder();

                // Extended mode requests full-length tweet text, and the OAuth values come from
                // the strings read in onCreate.
                cb.setDebugEnabled(true)
                        .setTweetModeExtended(true)
                        .setOAuthConsumerKey(twitterConsumerKey)
                        .setOAuthConsumerSecret(twitterConsumerSecret)
                        .setOAuthAccessToken(twitterAccessToken)
                        .setOAuthAccessTokenSecret(twitterAccessTokenSecret);

                Twitter twitter = new TwitterFactory(cb.build()).getInstance();
                ResponseList<Status> response = null;

                try {
                    // Page 1 with a count of 50 asks for up to 50 tweets per account, so three
                    // accounts give up to 150 before filtering.
                    Paging paging = new Paging(1, 50);

                    // One timeline request per account, merged into the first response
                    for (String twitterUsername : twitterUsernames) {
                        // With an empty account list the loop never runs and response stays null,
                        // which showTweets treats as having no tweets.
                        if (response == null) {
                            response = twitter.timelines().getUserTimeline(twitterUsername, paging);
                        } else {
                            response.addAll(twitter.timelines().getUserTimeline(twitterUsername, paging));
                        }
                    }
                } catch (TwitterException e) {
                    // Error, quit now to return a failure state
                    showSnackbar();
                    // A failure for any one account discards whatever earlier accounts returned,
                    // and showTweets is not reached.
                    return;
                }

                // showTweets runs on this worker thread and posts its own UI changes.
                showTweets(response);
            }
        }).start();
    }

    /**
     * Shows snackbar if/when a twitter fetch fails
     */
    private void showSnackbar() {
        // Views may only be touched on the main thread. This hides the spinner and the feedback
        // link, and the snackbar's retry action starts a new fetch.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                disruptionFeedbackLayout.setVisibility(View.GONE);
                SnackbarUtils.queueSnackbar(getSnackbar(), getString(R.string.tweet_error), getString(R.string.generic_retry), new Function1<View, Unit>() {
                    @Override
                    public Unit invoke(View view) {
                        retrieveTweets();
                        return null;
                    }
                }, SnackbarUtils.ERROR);
            }
        });
    }

    /**
     * Called when the data has been retrieved and the UI has to be updated
     */
    private void showTweets(final ResponseList<Status> response) {
        // Filter the data based on the business rules in place
        String userFullNameString = null;

        // The full name is taken from the top tweet - it's not provided at a higher level in the twitter response
        if (!twitterMulti && response != null && !response.isEmpty())
            userFullNameString = response.get(0).getUser().getName();

        final List<Status> tweets = new ArrayList<>();

        if (response != null) {
            // One reference time is used for the whole batch, so every tweet is measured against
            // the same moment.
            DateTime now = new DateTime();

            for (Status s : response) {
                // Replies are dropped, and the other tweets must contain the configured filter
                // text, whatever its case. An empty filter keeps every tweet.
                boolean filteredTweet = s.getInReplyToScreenName() != null && !s.getInReplyToScreenName().isEmpty();

                if (!filteredTweet) {
                    // Both sides are lowercased with Locale.US, so the case folding does not
                    // depend on the device language.
                    filteredTweet = !s.getText().toLowerCase(Locale.US).contains(twitterFilter.toLowerCase(Locale.US));
                }

                if (!filteredTweet) {
                    if (twitterLimitByTime) {
                        // Only retrieve tweets in the last X amount of hours
                        DateTime createdAt = new DateTime(s.getCreatedAt());
                        int hours = Hours.hoursBetween(createdAt, now).getHours();
                        // Hours are whole and truncated. With a 24-hour limit, a tweet 23 hours 59
                        // minutes old gives 23 and is kept, while one exactly 24 hours old is
                        // dropped.
                        if (hours < twitterHoursToShow) {
                            tweets.add(s);
                        }
                    } else {
                        tweets.add(s);
                    }
                }
            }
        }

        // Timelines are appended account by account, so the merged list is re-sorted by creation
        // time, newest first. Single mode keeps the order the API returned.
        if (twitterMulti) {
            Collections.sort(tweets, new Comparator<Status>() {
                @Override
                public int compare(Status o1, Status o2) {
                    return o2.getCreatedAt().compareTo(o1.getCreatedAt());
                }
            });
        }

        // The anonymous Runnable below needs an effectively final copy of the name.
        final String finalUserFullNameString = userFullNameString;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The feedback link appears only after a successful fetch, even when no tweet
                // matched.
                disruptionFeedbackLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                // The header name was taken from the first tweet before filtering, so it still
                // shows when every tweet is filtered out.
                if (!twitterMulti) {
                    if (finalUserFullNameString != null) {
                        userFullName.setText(finalUserFullNameString);
                        userFullName.setVisibility(View.VISIBLE);
                    } else {
                        userFullName.setVisibility(View.GONE);
                    }
                }

                if (tweets.isEmpty()) {
                    // This separates "no accounts selected" from "accounts selected but no
                    // matching tweets".
                    if (twitterMulti && twitterUsernames.isEmpty()) {
                        emptyView.setText(R.string.twitter_no_services);
                    } else {
                        emptyView.setText(R.string.twitter_no_disruptions);
                    }

                    emptyView.setVisibility(View.VISIBLE);
                    tweetsList.setVisibility(View.GONE);
                } else {
                    // The adapter receives the filter too, so each row can strip the phrase from
                    // its text.
                    adapter.setTweets(tweets, twitterFilter);
                    tweetsList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the same approach as a row tap: a deep link into the installed app, or the profile web
     * URL when the package lookup or launch throws.
     */
    private void openTwitterProfile(String twitterUsername) {
        try {
            getPackageManager().getPackageInfo("com.twitter.android", 0);
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + twitterUsername));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            StringExtKt.openUrl("https://twitter.com/" + twitterUsername, this);
        }
    }

    @Override
    public void showSnackbar(boolean positive, String snackbarText) {
        // A positive flag maps to the info style, and anything else to the error style.
        SnackbarUtils.queueSnackbar(getSnackbar(), snackbarText, positive ? SnackbarUtils.INFO : SnackbarUtils.ERROR);
    }
}
