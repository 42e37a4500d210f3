/*
 * Keeps the activity's selectedTab equal to the selected page and asks it to update its tab state;
 * scroll progress and state changes are ignored.
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.support.v4.view.ViewPager;

/**
 * Swiping the zone's pages moves the tab highlight with them.
 */
class MyZonePageListener implements ViewPager.OnPageChangeListener {

    private MyZoneActivity activity;

    MyZonePageListener(MyZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before updateTabState is called.
        activity.selectedTab = position;
        activity.updateTabState();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
