/*
 * Serves a fixed list of fragments to a ViewPager. The page count is the list size, and each
 * position returns the fragment stored at that index, so the list order sets the page order.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ShortBoardFragmentTitleAdapter extends FragmentPagerAdapter {
    private List<Fragment> pages;

    public ShortBoardFragmentTitleAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.pages = fragments;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

}
