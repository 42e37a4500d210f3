/*
 * Pull handlers for the task list that read TaskListActivity's taskPresenter, weekOffset, orderId
 * and listView directly.
 */
package com.fennorix.nep.student.business.accompanystu.taskListFunction;

import android.widget.AbsListView;

/**
 * Pull down reloads the shown week.
 */
class RefreshListener implements com.fennorix.nep.student.widget.customlistview.RefreshListener {

    private TaskListActivity activity;

    RefreshListener(TaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // This reloads the same week without changing weekOffset, and finishRefresh runs right
        // after sending rather than on the reply.
        activity.taskPresenter.loadTasks("" + activity.weekOffset, activity.orderId);
        activity.listView.finishRefresh();
    }

    @Override
    public void onLoadMore() {
        // The week has no next page, so pulling up only ends the loading state.
        activity.listView.finishRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
