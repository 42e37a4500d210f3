/*
 * Pull handlers for the college student's status list, working through
 * CollageStudentDynamicActivity's reloadData, pageNo, presenter and collageStudentId.
 */
package com.fennorix.nep.student.business.collegestudent.collageStudentDynamicFunction;

import android.widget.AbsListView;

import com.fennorix.nep.student.widget.customlistview.RefreshListener;

/**
 * Pull down reloads the statuses from page 1; pull up appends the next page.
 */
class ListRefreshListener implements RefreshListener {

    private CollageStudentDynamicActivity activity;

    ListRefreshListener(CollageStudentDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Restarting from the first page is left to the activity's reloadData.
        activity.reloadData();
    }

    @Override
    public void onLoadMore() {
        // pageNo is advanced before the request is sent, so it moves on whatever the reply; it is
        // sent as text with loadType 1 so the presenter appends.
        activity.pageNo++;
        activity.presenter.loadDynamics(activity.collageStudentId, "" + activity.pageNo, 1);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
