/*
 * Turns the list's pull gestures into evaluation loads by changing the activity's pageIndex and
 * reusing its collageStudentId and evaluateType, so the page counter lives on the activity and is
 * shared with anything else that sets it.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentEvaluationFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the first page of the chosen kind; pull up loads the next page.
 */
class EvaluationRefreshListener implements RefreshListener {

    private CollageStudentEvaluationActivity activity;

    EvaluationRefreshListener(CollageStudentEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Reset before the call so the request goes out as page "1".
        activity.pageIndex = 1;
        activity.presenter.loadEvaluations(activity.collageStudentId, activity.pageIndex + "", activity.evaluateType, 0);
        // Runs right after loadEvaluations returns, not from the response handler.
        activity.listView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request, for example from 2 to 3, and not lowered again if that load
        // fails.
        activity.pageIndex++;
        activity.presenter.loadEvaluations(activity.collageStudentId, activity.pageIndex + "", activity.evaluateType, 0);
        activity.listView.finishRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
