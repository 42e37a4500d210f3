/*
 * Drives paging through the activity's shared pageIndex and presenter, reading and writing them
 * directly.
 */
package com.fennorix.nep.student.business.accompanystu.accompanyallfun;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads page 1 of the courses; pull up appends the next page.
 */
class AccompanyRefreshListener implements RefreshListener {

    private AccompanyAllActivity activity;

    AccompanyRefreshListener(AccompanyAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex first means a later pull up continues from page 2.
        activity.pageIndex = 1;
        activity.presenter.loadData(activity.pageIndex + "", 100);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request is made; with page 1 loaded, the first pull up
        // asks for page 2.
        activity.pageIndex++;
        activity.presenter.loadData(activity.pageIndex + "", 101);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
