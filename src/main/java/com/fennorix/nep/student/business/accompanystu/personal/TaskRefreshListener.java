/*
 * Pages the fragment's task list by writing its pageIndex and calling its taskPresenter. Every
 * request passes the fragment's orderId, its sessionKey and the type "2".
 */
package com.fennorix.nep.student.business.accompanystu.personal;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the first page of the order's study tasks; pull up appends the next page.
 */
class TaskRefreshListener implements RefreshListener {

    private MyZoneTaskFragment fragment;

    TaskRefreshListener(MyZoneTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Tasks count pages from 1, unlike the zone lists that restart at 0. Mode 100 asks for a
        // replacing load.
        fragment.pageIndex = 1;
        fragment.taskPresenter.load(fragment.orderId, fragment.sessionKey, fragment.pageIndex + "", "2", 100);
    }

    @Override
    public void onLoadMore() {
        // For example, page 1 becomes 2 before the call. Mode 101 appends.
        fragment.pageIndex++;
        fragment.taskPresenter.load(fragment.orderId, fragment.sessionKey, fragment.pageIndex + "", "2", 101);
    }

    /**
     * Scrolling itself triggers nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
