/*
 * Works as the mirror of TabChangeListener: a selected pager page updates currentTab and the tab
 * host, so tabs and pages stay in step whichever one the user moves. Only the selection callback
 * does any work; scroll progress is ignored.
 */
package com.fennorix.nep.student.business.accompanystu.courseTabFunction;

import android.support.v4.view.ViewPager;

/**
 * Swiping to a page selects its tab.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener {

    private CourseTabActivity activity;

    TabPageChangeListener(CourseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.tabHost.setCurrentTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
