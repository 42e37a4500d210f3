/*
 * Puts fragments' root views straight into a ViewPager. Each fragment is added to the
 * FragmentManager without a container the first time its page is created. The adapter is also the
 * pager's page-change listener, and it calls onPause and onResume by hand when the page switches.
 * The constructor attaches the adapter to the pager, so creating it is enough. The page object is
 * the fragment's root view, matched by identity in isViewFromObject.
 */
package com.fennorix.nep.student.business.practise.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerFragmentAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;

    private ViewPager viewPager;

    private FragmentManager fragmentManager;

    private PageChangeListener pageListener;

    /**
     * Index of the fragment last treated as visible; it starts at 0, so the first selection pauses
     * fragment 0.
     */
    private int currentPosition = 0;

    public ViewPagerFragmentAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        this.viewPager = viewPager;
        // Registers both roles on the pager here, so the caller must not set another adapter or
        // page listener on it afterwards.
        this.viewPager.setAdapter(this);
        this.viewPager.setOnPageChangeListener(this);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is taken out; the fragment stays added to the manager, so instantiateItem
        // can put the same view back later.
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commit();
            // Runs the add right away so the fragment's view exists before getView() is called
            // below.
            fragmentManager.executePendingTransactions();
        }

        // A view can have only one parent, so it is added only when it is not attached already.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged2(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pageListener != null) {
            pageListener.onPageScrolled2(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // Pauses the previous page before resuming the new one; the new fragment is resumed only
        // if it has been added already.
        fragments.get(currentPosition).onPause(); // 调用切换前Fragment的onPause()
        if (fragments.get(arg0).isAdded()) {
            fragments.get(arg0).onResume(); // 调用切换后Fragment的onResume()
        }
        currentPosition = arg0;
        if (pageListener != null) {
            pageListener.onPageSelected2(arg0);
        }
    }


    /**
     * Has no-op defaults so a subclass overrides only the callbacks it needs; each one mirrors the
     * ViewPager callback of the same name without the 2.
     */
    static class PageChangeListener{
        public void onPageSelected2(int position) {
        }

        public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {}

        public void onPageScrollStateChanged2(int state) {}
    }
}
