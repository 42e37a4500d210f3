/*
 * Serves a fixed list of fragments to a ViewPager: the page count is the list size, or zero when
 * the list is null, and each page index returns the fragment at that same index.
 */
package com.fennorix.nep.student.business.practise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PracticeSubjectVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public PracticeSubjectVPAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // The position is used directly as a list index; no extra bounds check is made.
        return fragments.get(position);
    }

}
