/*
 * Maps tab id B to page 1 and every other id to page 0, records the result in the activity's
 * currentTab and moves the pager there.
 */
package com.fennorix.nep.student.business.accompanystu.courseTabFunction;

import android.widget.TabHost;

/**
 * Choosing tab "A" or "B" shows its page.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {

    private CourseTabActivity activity;

    TabChangeListener(CourseTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        activity.currentTab = "B".equals(tabId) ? 1 : 0;
        activity.pager.setCurrentItem(activity.currentTab);
    }
}
