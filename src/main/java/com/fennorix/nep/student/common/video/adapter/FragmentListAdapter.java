/*
 * Pager adapter over a caller-owned list of fragments, whose ids and positions come from fragment
 * identity so the list can change.
 */
package com.fennorix.nep.student.common.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import java.util.List;

/**
 * 播放页各标签页的 ViewPager 适配器：页面为给定的 Fragment 列表
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public FragmentListAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity.getSupportFragmentManager());
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so a different instance at the same
        // position gets a new id instead of the old fragment being reused.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments == null ? -1 : fragments.indexOf(object);
        // POSITION_NONE for a fragment no longer in the list lets notifyDataSetChanged drop it
        // from the pager.
        return index < 0 ? PagerAdapter.POSITION_NONE : index;
    }
}
