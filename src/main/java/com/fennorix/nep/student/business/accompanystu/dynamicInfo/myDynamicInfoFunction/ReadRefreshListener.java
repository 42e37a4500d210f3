/*
 * Drives paging of the own status list through the activity's shared pageNo and presenter;
 * scrolling is ignored.
 */
package com.fennorix.nep.student.business.accompanystu.dynamicInfo.myDynamicInfoFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the own statuses from page 1; pull up appends the next page.
 */
class ReadRefreshListener implements RefreshListener {

    private MyDynamicInfoActivity activity;

    ReadRefreshListener(MyDynamicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshList();
    }

    @Override
    public void onLoadMore() {
        // pageNo is raised first, then the one-argument load fetches that page of the signed-in
        // user's statuses in mode 1, appending them.
        activity.pageNo++;
        activity.presenter.loadDynamics("" + activity.pageNo, 1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
