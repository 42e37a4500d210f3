/*
 * Feeds a pager from a prepared list of TheWeekProblemVideoFragment pages: the count is the list
 * size and each position returns its fragment. The list is stored as given, not copied.
 */
package com.fennorix.nep.student.business.theweekproblem.theweekproblemvideolist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class VideoFragmentAdapter extends FragmentStatePagerAdapter {
    private List<TheWeekProblemVideoFragment> fragments;

    public VideoFragmentAdapter(FragmentManager fm, List<TheWeekProblemVideoFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
