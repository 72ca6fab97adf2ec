/*
 * Binds the looked-up users to checkbox rows and keeps the list of selected screen names in step
 * with MultiTwitterPreferences. setUsers loads the stored selection, falls back to every user when
 * nothing is stored, and saves it back. Each checkbox change then arrives through
 * usernameStateChanged, which updates the list and saves it again.
 */
package com.fensanix.module.twitterdisruptions.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fensanix.module.twitterdisruptions.MultiTwitterPreferences;
import com.fensanix.twitter.R;

import java.util.ArrayList;
import java.util.List;

import twitter4j.User;

class DisruptionsFilterAdapter extends RecyclerView.Adapter<DisruptionsFilterViewHolder> implements DisruptionsFilterViewHolder.Listener {
    private final Context context;
    private List<User> users = new ArrayList<>();
    private MultiTwitterPreferences multiTwitterPreferences;

    /**
     * Screen names whose rows show as checked; replaced in setUsers by the stored list.
     */
    private List<String> selectedUsernames = new ArrayList<>();

    DisruptionsFilterAdapter(Context context) {
        this.context = context;
        this.multiTwitterPreferences = new MultiTwitterPreferences(context);
    }

    void setUsers(List<User> users) {
        this.users = users;

        selectedUsernames = multiTwitterPreferences.getSelectedUsernames();

        //Initialise array to include all usernames by default
        if(selectedUsernames == null) {
            selectedUsernames = new ArrayList<>();

            for (User user : users) {
                selectedUsernames.add(user.getScreenName());
            }
        }

        // Saved even when unchanged, so the all-selected default from a first load gets stored.
        multiTwitterPreferences.setSelectedUsernames(selectedUsernames);
        notifyDataSetChanged();
    }

    @Override
    public DisruptionsFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_twitter_user, parent, false);
        return new DisruptionsFilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DisruptionsFilterViewHolder holder, int position) {
        // A row is checked when its screen name is in the selection list.
        holder.setUser(users.get(position), selectedUsernames.contains(users.get(position).getScreenName()), position == users.size() - 1, this);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void usernameStateChanged(String username, boolean checked) {
        if(checked) {
            selectedUsernames.add(username);
        } else {
            selectedUsernames.remove(username);
        }

        // The whole list is written after every toggle.
        multiTwitterPreferences.setSelectedUsernames(selectedUsernames);
    }
}
