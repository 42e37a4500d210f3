/*
 * Keeps the activity's selectedTab equal to the page the pager settles on and asks the activity to
 * redraw its tabs; scroll progress and state changes are ignored.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.support.v4.view.ViewPager;

/**
 * Swiping the zone's pages moves the tab highlight with them.
 */
class MyZoneAccompanyPageListener implements ViewPager.OnPageChangeListener {

    private MyZoneAccompanyActivity activity;

    MyZoneAccompanyPageListener(MyZoneAccompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before updateTabs is called.
        activity.selectedTab = position;
        activity.updateTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
