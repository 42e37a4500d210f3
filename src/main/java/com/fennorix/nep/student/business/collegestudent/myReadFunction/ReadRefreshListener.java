/*
 * Drives MyReadPresenter through the activity's shared pageIndex, always asking for 100 rows per
 * page with the current session token.
 */
package com.fennorix.nep.student.business.collegestudent.myReadFunction;

import android.widget.AbsListView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads page 1 of the reading companionships; pull up loads the next page.
 */
class ReadRefreshListener implements RefreshListener {

    private MyReadActivity activity;

    ReadRefreshListener(MyReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the presenter replace the list rather than append to it.
        activity.pageIndex = 1;
        activity.presenter.loadMyReads(UserSession.getToken(), activity.pageIndex, 100);
    }

    @Override
    public void onLoadMore() {
        // The index is raised before the request, so the first pull up after a refresh asks for
        // page 2.
        activity.pageIndex++;
        activity.presenter.loadMyReads(UserSession.getToken(), activity.pageIndex, 100);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
