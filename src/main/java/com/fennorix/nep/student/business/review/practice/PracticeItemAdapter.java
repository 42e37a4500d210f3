/*
 * Pages a practice session in a ViewPager. Positions 0 to itemCount-1 are question fragments and
 * one extra final page shows the result, so itemCount 10 gives 11 pages. Returning POSITION_NONE
 * makes the pager rebuild every page on a data change. instantiateItem can swap a page's fragment
 * for one from the fragments list when needsRecreate flags that page.
 */
package com.fennorix.nep.student.business.review.practice;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PracticeItemAdapter extends FragmentStatePagerAdapter {

    private int itemCount;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    private boolean[] needsRecreate;

    public PracticeItemAdapter(FragmentManager fm, int itemCount) {
        super(fm);
        fragmentManager = fm;
        this.itemCount = itemCount;
    }

    @Override
    public int getCount() {

        return itemCount+1;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==itemCount){
            return new PracticeResultFragment();
        }
        return PracticeItemFragment.newInstance(position, itemCount);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE; // don't remember each items positions
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj;
        // The flagged branch keeps the old fragment's tag, removes the old fragment, and adds the
        // replacement to the same container under that tag. It then clears the flag so the swap
        // happens only once.
        if(needsRecreate != null && needsRecreate[position]) {
            Fragment oldFragment = (Fragment) super.instantiateItem(container, position);
            String tag = oldFragment.getTag();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(oldFragment);
            obj = fragments.get(position);
            ft.add(container.getId(), (Fragment) obj, tag);
            ft.attach((Fragment) obj);
            ft.commit();
            needsRecreate[position] = false;
            // If the list held no fragment for this position, the page falls back to the fragment
            // the state adapter provides.
            if(obj == null) {
                obj = super.instantiateItem(container, position);
            }
        } else {
            obj = super.instantiateItem(container, position);
        }
        return obj;
    }
}
