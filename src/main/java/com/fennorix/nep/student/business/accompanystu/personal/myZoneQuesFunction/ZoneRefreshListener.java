/*
 * Pages the fragment's order questions by writing its pageIndex and calling its presenter's load.
 * Every call passes the orderId, the sessionKey and the type "1".
 */
package com.fennorix.nep.student.business.accompanystu.personal.myZoneQuesFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the first page of the order's questions; pull up appends the next page.
 */
class ZoneRefreshListener implements RefreshListener {

    private MyZoneQuesFragment fragment;

    ZoneRefreshListener(MyZoneQuesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pages count from 1 here. Mode 100 replaces the list.
        fragment.pageIndex = 1;
        fragment.presenter.load(fragment.orderId, fragment.sessionKey, fragment.pageIndex + "", "1", 100);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, for example from 1 to 2. Mode 101 appends.
        fragment.pageIndex++;
        fragment.presenter.load(fragment.orderId, fragment.sessionKey, fragment.pageIndex + "", "1", 101);
    }

    /**
     * Scroll positions are ignored; only the gestures load.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
