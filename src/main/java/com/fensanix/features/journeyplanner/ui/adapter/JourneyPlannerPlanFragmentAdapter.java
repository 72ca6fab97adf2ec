/*
 * Supplies the two tabs of a pager: the plan as a list at position 0 and as a map at position 1,
 * with tab titles read from string resources through the stored context. getItem and getPageTitle
 * both throw IndexOutOfBoundsException for any other position, so getCount must match both switch
 * statements.
 */
package com.fensanix.features.journeyplanner.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanListFragment;
import com.fensanix.features.journeyplanner.ui.fragment.JourneyPlannerPlanMapFragment;
import com.fensanix.moose.R;

public class JourneyPlannerPlanFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context context;

    public JourneyPlannerPlanFragmentAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                // Each call builds a new fragment instance. The state pager adapter calls getItem
                // only when it has no saved fragment for that page.
                fragment = JourneyPlannerPlanListFragment.newInstance();
                break;
            case 1:
                fragment = JourneyPlannerPlanMapFragment.newInstance();
                break;
            default:
                throw new IndexOutOfBoundsException("Position " + position + " is outside of range " + getCount());
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.tab_title_list);
            case 1:
                return context.getString(R.string.tab_title_map);
            default:
                throw new IndexOutOfBoundsException("Position " + position + " is outside of range " + getCount());
        }
    }

    @Override
    public int getCount() {
        // A fixed count. Adding a tab means adding a case to both getItem and getPageTitle.
        return 2;
    }
}
