/*
 * Feeds a fixed list of fragments to a ViewPager through the activity's support fragment manager,
 * with positions taken from list order.
 */
package com.fennorix.nep.student.business.weekpass.shortboardtitle;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 错题本适配器
 */

public class ShortBoardTitleAdapter extends FragmentPagerAdapter{
    private List<Fragment> fragments;

    public ShortBoardTitleAdapter(Context context, List<Fragment> list) {
        // context must be a FragmentActivity, otherwise the cast throws ClassCastException.
        super(((FragmentActivity)context).getSupportFragmentManager());
        fragments = list;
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
