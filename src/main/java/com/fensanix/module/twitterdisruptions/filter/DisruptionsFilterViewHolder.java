/*
 * Holds one row of the filter list: profile picture, screen name with an at sign, display name and
 * a checkbox. setUser fills these views for a user and reports that user's checkbox changes to the
 * Listener, which the adapter implements.
 */
package com.fensanix.module.twitterdisruptions.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.module.twitterdisruptions.CircleTransformation;
import com.fensanix.twitter.R;
import com.squareup.picasso.Picasso;

import twitter4j.User;

class DisruptionsFilterViewHolder extends RecyclerView.ViewHolder {
    private final ImageView userPicture;
    private final TextView username;
    private final TextView screenName;
    private final CheckBox checkBox;

    DisruptionsFilterViewHolder(View itemView) {
        super(itemView);
        userPicture = itemView.findViewById(R.id.tweet_picture);
        username = itemView.findViewById(R.id.tweet_username);
        screenName = itemView.findViewById(R.id.tweet_screen_name);
        checkBox = itemView.findViewById(R.id.twitter_user_checkbox);
    }

    void setUser(final User user, boolean checked, boolean lastItem, final Listener listener) {

        // Loads the original-size profile image through Picasso and passes it through
        // CircleTransformation before it is shown.
        Picasso.with(itemView.getContext())
                .load(user.getOriginalProfileImageURL())
                .transform(new CircleTransformation())
                .into(userPicture);

        username.setText(itemView.getContext().getString(R.string.twitter_username_with_at, user.getScreenName()));
        screenName.setText(user.getName());

        // A tap anywhere on the row flips the checkbox, which then fires the change listener set
        // below.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // Detach the listener of a previously bound user before restoring the state
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checked);
        // Attached only after the stored state is applied, so only user toggles reach the
        // listener; each report names this holder's current user.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        listener.usernameStateChanged(user.getScreenName(), isChecked);
                    }
                });
    }

    interface Listener {
        void usernameStateChanged(String username, boolean checked);
    }
}
