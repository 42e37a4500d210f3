/*
 * Pager adapter over a caller-supplied list of fragments. Page count and items come straight from
 * that list, which is kept by reference, not copied.
 */
package com.fennorix.nep.student.business.homepage.information;

import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageViewpagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragments;

    public MessageViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        setFragments(fragments);
    }

    public void setFragments(List<Fragment> fragments){
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if(null == fragments){
            this.fragments = new ArrayList<Fragment>();
        }else{
            this.fragments = fragments;
        }
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored rather than passed to the base class.
        if(null != observer){
            super.unregisterDataSetObserver(observer);
        }
    }

}
