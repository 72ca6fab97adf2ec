/*
 * Shows the accounts named in the twitter_username resource, each with profile picture and names,
 * so the user can pick which ones are selected. onCreate reads the OAuth credentials and the name
 * list into fields, sets up a hidden RecyclerView with a DisruptionsFilterAdapter, then calls
 * retrieveScreennamesAndLogos. That method looks every name up with twitter4j on a worker thread.
 * Through runOnUiThread it then either hands the User list to the adapter and reveals the list, or
 * shows an error snackbar whose retry action starts the lookup again. The fields must be set
 * before the lookup starts, because the worker thread reads them.
 */
package com.fensanix.module.twitterdisruptions.filter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.ui.BaseActivity;
import com.fensanix.framework.util.ContextExtKt;
import com.fensanix.framework.util.SnackbarUtils;
import com.fensanix.twitter.R;
import com.fensanix.twitter.databinding.ActivityTwitterDisruptionsFilterBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.ConfigurationBuilder;

public class DisruptionsFilterActivity extends BaseActivity {

    @SuppressWarnings({"unused", "RedundantSuppression"})
    private static final String TAG = DisruptionsFilterActivity.class.getSimpleName();

    /**
     * Anchor view for the error snackbar, taken from BaseActivity in onCreate.
     */
    private View snackBar;
    private RecyclerView usernames;
    private ProgressBar progressBar;
    private DisruptionsFilterAdapter adapter;
    /**
     * The four credential fields come from string resources in onCreate and are read later by the
     * worker thread in retrieveScreennamesAndLogos.
     */
    private String twitterConsumerKey;
    private String twitterConsumerSecret;
    private String twitterAccessToken;
    private String twitterAccessTokenSecret;
    /**
     * Names to look up, one showUser call each; in the multi case this is the fixed-size list from
     * Arrays.asList, so entries must not be added or removed.
     */
    private List<String> twitterUsernames;

    @Override
    public ViewBinding getBinding() {
        // Inflates a new binding on each call; onCreate still looks its views up with findViewById
        // instead of using the binding fields.
        return ActivityTwitterDisruptionsFilterBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ContextExtKt.setupToolbar(this, true);

        snackBar = getSnackbar();
        usernames = findViewById(R.id.usernames);
        progressBar = findViewById(R.id.progress_bar);
        twitterConsumerKey = getString(R.string.twitter_consumer_key);
        twitterConsumerSecret = getString(R.string.twitter_consumer_secret);
        twitterAccessToken = getString(R.string.twitter_access_token);
        twitterAccessTokenSecret = getString(R.string.twitter_access_token_secret);

        // With the multi flag set, twitter_username holds a comma-separated list: "a,b" and "a, b"
        // give two entries. Without the flag, the whole string is one username, commas included.
        if (getResources().getBoolean(R.bool.twitter_multi)) {
            twitterUsernames = Arrays.asList(getString(R.string.twitter_username).split("\\s*,\\s*"));
        } else {
            // Single-entry list built by an anonymous ArrayList subclass whose initializer adds
            // the whole resource string.
            twitterUsernames = new ArrayList<String>() {
                {
                    add(getString(R.string.twitter_username));
                }
            };
        }

        adapter = new DisruptionsFilterAdapter(this);
        usernames.setAdapter(adapter);
        usernames.setItemAnimator(new DefaultItemAnimator());
        usernames.setLayoutManager(new LinearLayoutManager(this));
        // Stays hidden until showUsernames makes it visible after a successful load.
        usernames.setVisibility(View.GONE);

        retrieveScreennamesAndLogos();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void retrieveScreennamesAndLogos() {
        // Both outcomes of the load, showUsernames and showErrorSnackbar, hide the progress bar
        // again.
        progressBar.setVisibility(View.VISIBLE);

        // showUser makes blocking network calls, so the lookup runs on a new thread; every retry
        // starts another one.
        new Thread(new Runnable() {
            public void run() {
                ConfigurationBuilder cb = new ConfigurationBuilder();
                cb.setDebugEnabled(true)
                        .setOAuthConsumerKey(twitterConsumerKey)
                        .setOAuthConsumerSecret(twitterConsumerSecret)
                        .setOAuthAccessToken(twitterAccessToken)
                        .setOAuthAccessTokenSecret(twitterAccessTokenSecret);

                TwitterFactory tf = new TwitterFactory(cb.build());
                Twitter twitter = tf.getInstance();
                List<User> users = new ArrayList<>();

                // One failed lookup aborts the whole batch: with names a, b and c where b fails,
                // the result already fetched for a is dropped and only the error snackbar appears.
                try {
                    for (String username : twitterUsernames) {
                        users.add(twitter.showUser(username));
                    }
                } catch (TwitterException e) {
                    showErrorSnackbar();
                    return;
                }
                // Reached only when every name resolved; users holds them in the same order as
                // twitterUsernames.
                showUsernames(users);
            }
        }).start();
    }

    private void showErrorSnackbar() {
        // Views may only be touched on the main thread, so the worker's failure is posted back
        // here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                SnackbarUtils.queueSnackbar(snackBar,
                        getString(R.string.generic_unknown_error),
                        getString(R.string.generic_retry),
                        new Function1<View, Unit>() {
                            @Override
                            public Unit invoke(View v) {
                                // The retry action reruns the full lookup, showing the progress
                                // bar again; returning null satisfies the Function1 signature.
                                retrieveScreennamesAndLogos();
                                return null;
                            }
                        }, SnackbarUtils.ERROR);
            }
        });
    }

    private void showUsernames(final List<User> users) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                adapter.setUsers(users);
                usernames.setVisibility(View.VISIBLE);
            }
        });
    }
}
