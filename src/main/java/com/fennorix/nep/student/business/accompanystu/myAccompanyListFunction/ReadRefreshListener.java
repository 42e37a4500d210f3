/*
 * Pull down resets the activity's pageNum to 1 and reloads through its presenter; pull up loads
 * nothing.
 */
package com.fennorix.nep.student.business.accompanystu.myAccompanyListFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the booked companionships.
 */
class ReadRefreshListener implements RefreshListener {

    private MyAccompanyListActivity activity;

    ReadRefreshListener(MyAccompanyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNum = 1;
        activity.presenter.load();
    }

    @Override
    public void onLoadMore() {
        // With no further page to fetch, this only ends the list's pull-up indicator so it does
        // not stay spinning.
        activity.refreshListView.finishRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
