/*
 * Pager adapter that serves a list of fragments to a ViewPager by position.
 * FragmentStatePagerAdapter asks getItem for a page when it needs one, and it can drop and restore
 * page state as pages leave and return.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class MyZoneAdapter extends FragmentStatePagerAdapter {

    //用于存放Fragment的ArrayList
    private ArrayList<Fragment> fragments;

    /**
     * 个人空间
     * @param fragments
     */
    public MyZoneAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        // A null list is replaced by an empty one, so getCount and getItem never see null; a
        // non-null list is kept by reference, so later changes show after notifyDataSetChanged.
        setFragments(fragments);
    }

    /**
     * 设置Fragment
     * @param fragments
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        if(fragments == null) {
            this.fragments = new ArrayList<Fragment>();
        }else {
            this.fragments = fragments;
        }
    }

    /**
     * 返回Fragment的数量
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 根据位置获取Fragment
     */
    @Override
    public Fragment getItem(int id) {
        // Position must lie in 0..getCount()-1, or ArrayList throws.
        return fragments.get(id);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored instead of being passed to the superclass.
        if(observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
