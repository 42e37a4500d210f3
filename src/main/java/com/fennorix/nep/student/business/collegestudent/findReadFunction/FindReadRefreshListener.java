/*
 * Maps the list's pull gestures to FindReadPresenter loads with page size "10" and the activity's
 * current filter. The activity's pageNo is the shared counter and is also reset by
 * FilterChangeReceiver.
 */
package com.fennorix.nep.student.business.collegestudent.findReadFunction;

import android.widget.AbsListView;

import com.fennorix.android.util.UserSession;
import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads page 1 for the current filter; pull up appends the next page.
 */
class FindReadRefreshListener implements RefreshListener {

    private FindReadActivity activity;

    FindReadRefreshListener(FindReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageNo = 1;
        // Mode 100 marks a first page, so the list is replaced.
        activity.findReadPresenter.loadData(activity.pageNo + "", "10", UserSession.getUserId(), activity.getFilterParams(), 100);
    }

    @Override
    public void onLoadMore() {
        // Raised before the load, for example from 1 to 2, and not lowered if that page fails or
        // comes back empty.
        activity.pageNo++;
        // Mode 101 falls into the presenter's append branch.
        activity.findReadPresenter.loadData(activity.pageNo + "", "10", UserSession.getUserId(), activity.getFilterParams(), 101);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
