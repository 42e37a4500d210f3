/*
 * Supplies the practice pager with one question fragment per exercise and a final answer-sheet
 * page at index pageCount. getItemPosition returns POSITION_NONE, so every notifyDataSetChanged
 * makes the pager drop and re-create its pages instead of keeping them. instantiateItem can swap a
 * page for a prebuilt fragment when that page's refresh flag is set; otherwise it defers to the
 * base class.
 */
package com.fennorix.nep.student.business.theweekproblem.practicelisten;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PracticeItemsAdapter extends FragmentStatePagerAdapter {

    private int pageCount;

    private ArrayList<Fragment> fragments;

    private FragmentManager fragmentManager;

    private boolean[] refreshFlags;

    public PracticeItemsAdapter(FragmentManager fm, int totalPage) {
        super(fm);
        pageCount = totalPage;
    }

    @Override
    public int getCount() {
        // Example: with 5 questions, pages 0 to 4 are questions and page 5 is the results sheet.
        return pageCount + 1;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == pageCount) {
            return new PracticeResultsFragment();
        } else {
            return TitleItemsFragment.newInstance(position, pageCount);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object obj;

        // The swap only happens when refreshFlags is non-null and flagged for this page. It puts
        // fragments.get(position) in place of the fragment the base class created, under the same
        // tag, then clears the flag so the swap happens once per request.
        if (refreshFlags != null && refreshFlags[position]) {
            Fragment currentFragment = (Fragment) super.instantiateItem(container, position);
            String tag = currentFragment.getTag();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.remove(currentFragment);
            Fragment newFragment = fragments.get(position);
            obj = newFragment;
            trans.add(container.getId(), newFragment, tag);
            trans.attach(newFragment);
            trans.commit();
            refreshFlags[position] = false;
        } else {
            obj = null;
        }

        if (obj == null) {
            obj = super.instantiateItem(container, position);
        }

        return obj;
    }
}
