/*
 * Persists the multi-account selection in private SharedPreferences as one comma-joined string
 * under SELECTED_ACCOUNTS. getSelectedUsernames returns null if nothing was ever saved. An empty
 * saved selection comes back as an empty list, because joining no names stores an empty string,
 * which TextUtils.split turns into no entries.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultiTwitterPreferences {

    private final SharedPreferences preferences;

    private static final String PREFERENCES_FILE = "multi_twitter_preferences";

    private static final String SELECTED_ACCOUNTS = "SELECTED_ACCOUNTS";

    public MultiTwitterPreferences(final Context context) {
        preferences = context.getSharedPreferences("com.wearebase.moose.twitterdisruptions." + PREFERENCES_FILE, Context.MODE_PRIVATE);
    }

    public List<String> getSelectedUsernames() {
        String selectedAccounts = preferences.getString(SELECTED_ACCOUNTS, null);

        if (selectedAccounts == null) {
            return null;
        }

        String[] selectedAccountsSplit = TextUtils.split(selectedAccounts, ",");

        List<String> selectedAccountsList = new ArrayList<>();
        // The names are copied into an ArrayList, so callers get a list they can modify.
        selectedAccountsList.addAll(Arrays.asList(selectedAccountsSplit));

        return selectedAccountsList;
    }

    public void setSelectedUsernames(final List<String> selectedUsernames) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SELECTED_ACCOUNTS, TextUtils.join(",", selectedUsernames));
        editor.apply();
    }
}
