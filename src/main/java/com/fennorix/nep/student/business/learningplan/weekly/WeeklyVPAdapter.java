/*
 * Supplies a pager with a fixed list of fragments and one title per page. The page count comes
 * from the titles array, so every position below titles.length needs a fragment at the same index
 * in the fragment list.
 */
package com.fennorix.nep.student.business.learningplan.weekly;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WeeklyVPAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public WeeklyVPAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        // A null fragment list becomes an empty list, so getItem then has no page to return.
        if (fragments != null){
            this.fragments = fragments;
        }else {
            this.fragments = new ArrayList<>();
        }

        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The count comes from titles, not from fragments.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
